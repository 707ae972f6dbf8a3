/*
 * Handles each incoming Invitation: invitations that fail checkExpire are dropped, and the others
 * arm MPInviteeManager's shared countdown, then open the invitation dialog. The countdown
 * subscription is kept in MPInviteeManager.disposable, which owns its lifetime.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.Invitation
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee

import io.reactivex.functions.Consumer

/**
 * @see [MPInviteeManager.waitForInvitation]
 */
internal class MPInviteeManagerWaitForInvitationClosure(private val invitee: LineInvitee) : Consumer<Invitation> {
    override fun accept(t: Invitation) {
        if (MPInviteeManager.checkExpire(t)) {
            MPInviteeManager.inviteeTimer.invitingUid = t.inviter.inviterUid
            // Records the inviter so the timer is tied to this invitation, and starts a countdown
            // from 15.
            MPInviteeManager.inviteeTimer.restartCountDown(15)
            // reject the invitation once the countdown runs out
            MPInviteeManager.disposable.add(MPInviteeManager.inviteeTimer.currentCountDown().subscribe { c ->
                if (c <= 0) {
                    MPInviteeManager.rejectInvitation(t, LineReject.InvitationTimeout)
                }
            })
            // The dialog opens only after the timeout subscription exists, so an unanswered
            // invitation is still rejected with InvitationTimeout.
            MPInviteeManager.showInvitationDialog(invitee, t)
        }
    }
}
