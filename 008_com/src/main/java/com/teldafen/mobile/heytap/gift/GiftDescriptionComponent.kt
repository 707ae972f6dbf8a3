/*
 * Shows a gift description web page in a dimmed, bottom-anchored dialog that spans the full width
 * and about 65% of the screen height. When its view is created it reads GiftDescriptionConfig from
 * the config cache and loads the first entry's action into a web view fragment placed in
 * fl_content. With no cached config it dismisses itself. Every dismissal posts
 * ShowGiftCompoentEventArgs(false) on the default RxBus.
 */
package com.teldafen.mobile.heytap.gift

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.heytap.config.data.GiftDescriptionConfig
import com.yy.mobile.RxBus
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.gift.ShowGiftCompoentEventArgs
import tv.athena.util.common.ScreenUtils

class GiftDescriptionComponent : DialogFragment() {

    companion object {
        const val TAG = "GiftDescriptionComponent"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, and passing 0 as the theme keeps that style's
        // default theme.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
            this.window?.apply {
                setWindowAnimations(R.style.DialogAnimation)
                setBackgroundDrawableResource(R.color.transparent)
                // Dims whatever lies behind the dialog; setDimAmount below sets how strong the
                // dimming is.
                setFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND
                )
                setDimAmount(0.4f)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_gift_description_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val desc = OPLiveConfigModel.requestConfigFromCache(GiftDescriptionConfig::class.java)
        // A null cache result means no config is available, so the dialog closes at once without
        // state-loss checks.
        if(desc == null){
            this.dismissAllowingStateLoss()
            return
        }
        // Only the first entry is used, and only when its action is non-empty; otherwise
        // fl_content is left empty.
        if(desc.isNotEmpty() && desc[0].action.isNotEmpty()){
            val fragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)
                    .createWebViewFragment(desc[0].action, true, null, false)
            val transAction = childFragmentManager.beginTransaction()
            transAction.replace(R.id.fl_content, fragment, "GiftDescriptionComponent_content").commitAllowingStateLoss()
        }
    }


    override fun onStart() {
        super.onStart()
        this.dialog.apply {
            // -1 is MATCH_PARENT width. The height is 64.8% of the screen: a 2000 px screen gives
            // (2000 * 0.648).toInt() = 1296 px.
            window?.setLayout(-1, (ScreenUtils.getScreenHeight() * (1-0.352)).toInt())
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        RxBus.getDefault().post(ShowGiftCompoentEventArgs(false))
    }
}
