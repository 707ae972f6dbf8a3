/*
 * Wraps another YY2MPEnterPersonalPageAction. While the invitee's link state is Connect, it only
 * shows a toast saying other people's personal pages can't be viewed. Otherwise it forwards the
 * context and the possibly null bundle unchanged.
 */
package com.teldafen.mobile.meipai.lianmai.mutex

import android.content.Context
import android.os.Bundle

import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.ui.utils.SingleToastUtil

class PersonalPageInterceptor(private val invitee: LineInvitee, private val actual: YY2MPEnterPersonalPageAction) : YY2MPEnterPersonalPageAction {
    override fun enterPersonalPageAction(context: Context, bundle: Bundle?) {
        if (invitee.getCurrentState() == InviteeState.Connect) SingleToastUtil.showToast("当前正在连麦，无法查看别人的个人页")
        else actual.enterPersonalPageAction(context, bundle)
    }
}
