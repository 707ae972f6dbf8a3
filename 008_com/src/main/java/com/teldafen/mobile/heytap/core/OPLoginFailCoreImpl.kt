/*
 * Changes how a login failure inside a live room is handled. Error code 2123 shows a
 * non-cancelable dialog saying the account is banned, and its right button leaves the channel and
 * finishes the activity. Every other code goes to the inherited handling.
 */
package com.teldafen.mobile.heytap.core

import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.teldafen.mobile.heytap.dialog.OPCommonDialog
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yymobile.core.CoreFactory
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.live.template.LiveTemplateLoginFailCore
import com.yymobile.core.live.template.LiveTemplateLoginFailCoreImpl
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils

@DartsRegister(dependent = LiveTemplateLoginFailCore::class)
class OPLoginFailCoreImpl: LiveTemplateLoginFailCoreImpl() {

    override fun onLoginFailInLiveRoom(liveRoom: IViewingRoom<IChannelBaseParam>, event: IAuthClient_onLoginFail_EventArgs) {
        if (event.err.code != 2123) {
            super.onLoginFailInLiveRoom(liveRoom, event)
        } else {
            // If the activity is not a FragmentActivity, the safe cast yields null and no dialog
            // appears; super is not called in that case either.
            val fragmentActivity = liveRoom.activity as? FragmentActivity
            fragmentActivity?.supportFragmentManager?.let {
                // The dialog is shown under the tag "VivoNoticeDialogFragment", not its class
                // name, and dialogCancelable false keeps it from being dismissed by back or an
                // outside tap.
                OPCommonDialog.newInstance(
                    dialogMsgTitle = "温馨提示",
                    dialogMsg = "您的账号已被封禁\n" + "申请解封请使用其他账号登录后，前往直播间【更多】-【在线客服】进行申诉",
                    leftText = "退出",
                    dialogRightClickable = {
                        if (ActivityCheckUtils.checkActivityValid(liveRoom.activity)) {
                            // The activity's validity is checked first because the click can come
                            // after the activity has gone. The channel is left before finish is
                            // called.
                            CoreFactory.getCore(IChannelLinkCore::class.java).leaveChannel()
                            liveRoom.activity.finish()
                        }
                    },
                    dialogCancelable = false,
                    dialogMsgGravity = 17
                ).show(it, "VivoNoticeDialogFragment")
            }
        }
    }

}
