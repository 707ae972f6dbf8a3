/*
 * Provides the agreement step for going live. showLiveAgreementDialog builds a message with a red
 * clickable range that calls gotoAgreementPage. It then shows an agree/cancel dialog whose outcome
 * goes to an AgreementDialogListener wrapping the given IAgreementResult. getLiveAgreement returns
 * true unconditionally.
 */
package com.teldafen.mobile.oppoanchor.core.startlivecore

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

@DartsRegister(dependent = IAgreementCore::class)
class OppoAnchorAgreementCoreImpl:IAgreementCore{

    companion object{
        val HAS_AGREEMENT = "YYANCHOR_HAS_AGREEMENT"
    }

    fun getLiveAgreement(): Boolean {
        return true
    }

    override fun showLiveAgreementDialog(context: Context, agreementResult: IAgreementResult?) {
        val content = SpannableString("根据平台相关条款协议，需要同意使用条款和隐私政策，才能使用相关功能")
        val AGREEMENT_CLICK_SPAN1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Clicks do nothing when the dialog was given a non-Activity context, because
                // gotoAgreementPage needs an Activity.
                if (context is Activity) gotoAgreementPage(context) //服务协议
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FC4545")
            }
        }
        // Offsets 15 to 24 (end exclusive) cover the nine characters of the terms-and-privacy
        // phrase; any edit to the message text means recounting them.
        content.setSpan(AGREEMENT_CLICK_SPAN1, 15, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//使用条款和隐私政策

        DialogLinkManager(context).showTitleMessageClickableOkCancelDialog(
            "", true, content, true,
            "同意", "取消", true, true, null, object : AgreementDialogListener(agreementResult) {}
        )
    }

    override fun gotoAgreementPage(context: Activity): Unit {
        // Opens a fixed agreement page in the JS-supported web view from NavigationUtilApi.
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(context,"http://agreement.example/801.html?id=8499")
    }
}
