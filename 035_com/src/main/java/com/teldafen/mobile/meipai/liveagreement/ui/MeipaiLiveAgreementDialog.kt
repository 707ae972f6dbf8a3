/*
 * Shows a full-screen agreement dialog whose agree and disagree buttons store the choice in the
 * current user's account preferences and then close it. Any dismissal, including a tap on the root
 * view, goes through the overridden dismiss. That method reports the outcome to the optional
 * agreementResult using the flag the buttons set.
 */
package com.teldafen.mobile.meipai.liveagreement.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import android.widget.Button

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.liveagreement.impl.MeipaiLiveAgreementCoreImpl
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.util.pref.AccountPref

/**
 * <p> 协议弹窗 </p>
 */
class MeipaiLiveAgreementDialog(val mContext: Context, var agreementResult: IAgreementResult? = null) : Dialog(mContext) {
    /**
     * Stays false unless the agree button was tapped, so a tap on the background or any other
     * dismissal is reported as a disagreement.
     */
    private var isAgree = false
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.meipai_layout_agreement_dialog, null)
        setContentView(view)
        view.setOnClickListener {
            dismiss()
        }
        (view.findViewById<View>(R.id.btn_agree) as Button).setOnClickListener {
            AccountPref.instance(LoginUtil.getUid()).putBoolean(MeipaiLiveAgreementCoreImpl.HAS_AGREEMENT, true)
            // Must be set before dismiss, because dismiss reads it to choose onAgree over
            // onDisagree.
            isAgree = true
            dismiss()
        }
        (view.findViewById<View>(R.id.btn_disagree) as Button).setOnClickListener {
            AccountPref.instance(LoginUtil.getUid()).putBoolean(MeipaiLiveAgreementCoreImpl.HAS_AGREEMENT, false)
            isAgree = false
            dismiss()
        }
        // The edited attributes are assigned back at the end so that the match-parent width and
        // height are applied. The transparent background leaves the drawing to the inflated
        // layout.
        val attributes = window!!.attributes
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setGravity(Gravity.CENTER)
        window!!.setSoftInputMode(SOFT_INPUT_STATE_HIDDEN or SOFT_INPUT_ADJUST_RESIZE)
        window!!.attributes = attributes
    }

    /**
     * A null agreementResult skips the callback, but the dialog still closes through
     * super.dismiss.
     */
    override fun dismiss() {
        if (isAgree) {
            agreementResult?.onAgree()
        } else {
            agreementResult?.onDisagree()
        }
        super.dismiss()
    }
}
