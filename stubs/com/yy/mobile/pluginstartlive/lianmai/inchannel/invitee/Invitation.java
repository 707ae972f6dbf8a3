// Stand-in for the host's in-channel co-host (lianmai) framework: an invitation the invitee can accept or refuse.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee;

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject;

import io.reactivex.Completable;
import io.reactivex.Single;

public class Invitation {
    private final LineInvitee invitee;
    private final InvitationLetter inviter;

    Invitation(LineInvitee invitee, InvitationLetter inviter) {
        this.invitee = invitee;
        this.inviter = inviter;
    }

    public InvitationLetter getInviter() {
        return inviter;
    }

    public Single<AcceptResult> accept(LineAccept type) {
        return invitee.answer(this, true, type).map(result -> {
            if (result.getSuccess()) {
                invitee.connected();
            }
            return result;
        });
    }

    public Completable reject(LineReject reason) {
        return invitee.answer(this, false, reason).ignoreElement().doOnComplete(invitee::idle);
    }
}
