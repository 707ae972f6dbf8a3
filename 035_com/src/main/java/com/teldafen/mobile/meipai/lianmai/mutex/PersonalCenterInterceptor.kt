/*
 * Wraps another YY2MPGoToPersonalCenter and blocks jumps to a personal center while the invitee is
 * connected in a co-host link. In that case it logs and shows a toast instead of calling through.
 * In any other state the wrapped implementation gets the same context and url.
 */
package com.teldafen.mobile.meipai.lianmai.mutex

import android.content.Context

import com.teldafen.mobile.meipai.api.YY2MPGoToPersonalCenter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog

class PersonalCenterInterceptor(private val invitee: LineInvitee, private val actual: YY2MPGoToPersonalCenter) : YY2MPGoToPersonalCenter {
    override fun jumpToPersonalCenter(context: Context, url: String) {
        if (invitee.getCurrentState() == InviteeState.Connect) {
            MLog.info("GotoMeipaiPage", "jumpToPersonalCenter: current is lining")
            SingleToastUtil.showToast("当前正在连麦，无法查看别人的个人页")
        } else actual.jumpToPersonalCenter(context, url)
    }
}
