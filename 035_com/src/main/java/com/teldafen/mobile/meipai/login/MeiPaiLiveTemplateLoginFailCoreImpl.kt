/*
 * Takes over the live-room login-failure handling for one error code and defers every other code
 * to the superclass. For that code it shows an OK dialog on the room's FragmentActivity whose only
 * button leaves the channel and then finishes the activity.
 */
package com.teldafen.mobile.meipai.login

import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.template.LiveTemplateLoginFailCore
import com.yymobile.core.live.template.LiveTemplateLoginFailCoreImpl

/**
 * 直播间内登录失败：账号被封禁（2123）时提示并退出直播间，其他错误按宿主的处理
 */
@DartsRegister(dependent = LiveTemplateLoginFailCore::class)
class MeiPaiLiveTemplateLoginFailCoreImpl : LiveTemplateLoginFailCoreImpl() {

    override fun onLoginFailInLiveRoom(liveRoom: IViewingRoom<IChannelBaseParam>, event: IAuthClient_onLoginFail_EventArgs) {
        if (event.err.code != 2123) {
            super.onLoginFailInLiveRoom(liveRoom, event)
            return
        }
        // The dialog needs a support FragmentManager; if the room's activity is not a
        // FragmentActivity, nothing is shown and the superclass is not called either.
        val activity = liveRoom.activity as? FragmentActivity ?: return
        // No dialog is shown while the activity is finishing.
        if (activity.isFinishing) return
        MeipaiOkDialog.create("", "您的账号已被封禁，无法继续观看直播", "退出", object : OkDialogListener {
            override fun onOk() {
                // The channel is left before the activity closes, and only when OK is pressed.
                ICoreManagerBase.getChannelLinkCore().leaveChannel()
                activity.finish()
            }
        }).show(activity.supportFragmentManager, "MeiPaiLoginFailDialog")
    }
}
