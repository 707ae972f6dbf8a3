/*
 * Handles the two buttons of the punishment notice dialog. Cancel does nothing. OK logs the notice
 * text under the component's tag, then asks ARouter to open a fixed web page URI with the
 * component's activity as the navigation context.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog

/**
 * 处罚提示弹窗：点击查看跳转到网页
 */
internal class MeiPaiAnchorTipsComponentRegisterLivePunishNotifyInlinedLetLambda1x1(
        private val component: MeiPaiAnchorTipsComponent,
        private val punishStr: CharSequence) : OkCancelDialogListener {

    override fun onCancel() {
    }

    override fun onOk() {
        MLog.info("MeiPaiAnchorTipsComponent", "punish notify ok: $punishStr")
        //跳转到网页
        ARouter.getInstance().build(Uri.parse("https://www.liveapp.example/xn/613/")).navigation(component.activity)
    }
}
