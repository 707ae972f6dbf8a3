/*
 * Chooses the entrance presenter for a user's entrance UI. The logged-in user's own entrance is
 * always hidden. The invitee side is used when only it exists or when it is already connected.
 * Otherwise the inviter side is used, and the entrance is hidden when neither role is available.
 */
package com.teldafen.mobile.meipai.lianmai.establish.presenter

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.lianmai.establish.MPInviterManager
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yymobile.core.ICoreManagerBase

/**
 * 用于创建连麦入口的工厂类
 */
object MPLinePresenterFactory {

    fun create(context: FragmentActivity, ui: MPLineInviterEntranceUi): MPLineInviteEntrancePresenter {
        // 入口对应的用户就是当前登录用户，直接屏蔽入口
        val ownerOfUi = ui.uid
        // Matching the logged-in uid returns before any lianmai core lookup.
        if (LoginUtil.getUid() == ownerOfUi) {
            return NoLineEntrancePresenter(ui)
        }
        val lianMaiCore = ICoreManagerBase.getCore(ILianmaiCore::class.java)
        // A missing core makes both roles null, which leads to the hidden-entrance branch.
        val inviter = lianMaiCore?.invitor(context)
        val invitee = lianMaiCore?.invitee(context)
        // A connected invitee takes priority even when an inviter exists.
        return if (invitee != null
                && (inviter == null || invitee.currentState == InviteeState.Connect)) {
            // 没有邀请端，或被邀请端已经接通时，使用被邀请端的入口
            MPInviteeManager.newEntrancePresenter(ui)
        } else if (inviter != null) {
            // 其它情况使用邀请端的入口
            MPInviterManager.newEntrancePresenter(ui)
        } else {
            // inviter 和 invitee 都不可用，不显示入口
            NoLineEntrancePresenter(ui)
        }
    }
}
