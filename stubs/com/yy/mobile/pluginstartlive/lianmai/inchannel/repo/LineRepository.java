// Stand-in for the host's in-channel co-host (lianmai) framework: the requests and broadcasts of a partner's co-host service (a plugin implements it through Darts).
package com.yy.mobile.pluginstartlive.lianmai.inchannel.repo;

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

public interface LineRepository {
    Completable sendInviteReq(List<LineSeatInfo> invitee, LineType type);

    Flowable<InvitationLetter> receiveInvitation();

    Single<AcceptResult> sendAcceptReq(boolean accept, long inviter, LineAccept type);

    Flowable<InviteResult> receiveAccept();

    Completable sendCancelReq(List<LineSeatInfo> invitee);

    Flowable<LineOver> receiveCancellation();

    Completable sendHeartBeat();

    Single<List<LineSeatInfo>> querySessionInfo(long sid, long ssid);
}
