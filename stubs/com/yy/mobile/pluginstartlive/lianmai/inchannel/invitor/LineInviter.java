// Stand-in for the host's in-channel co-host (lianmai) framework: the inviting side of a session over the partner's co-host
// service (LineRepository): the invitation sent, the invitee's answer, and the end of the session by
// either side.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor;

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineStateHolder;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class LineInviter extends LineStateHolder<InviterState> {
    private final LineRepository repository;
    private final Subject<InviteResult> results = PublishSubject.<InviteResult>create().toSerialized();
    private final Subject<LineOver> cancellations = PublishSubject.<LineOver>create().toSerialized();
    private List<LineSeatInfo> invitees = Collections.emptyList();

    public LineInviter(LineRepository repository) {
        super(InviterState.Idle);
        this.repository = repository;
        repository.receiveAccept().subscribe(result -> {
            if (getCurrentState() == InviterState.Inviting) {
                if (!result.getAccept()) {
                    setState(InviterState.Idle);
                } else if (result.getCode() == AcceptResultCode.RESULT_AUTH_MP_SUCCESS) {
                    setState(InviterState.Connect);
                }
                results.onNext(result);
            }
        });
        repository.receiveCancellation().subscribe(over -> {
            if (getCurrentState() != InviterState.Idle) {
                setState(InviterState.Idle);
                cancellations.onNext(over);
            }
        });
    }

    public Completable invite(LineSeatInfo invitee, LineType type) {
        return repository.sendInviteReq(Collections.singletonList(invitee), type).doOnComplete(() -> {
            invitees = new ArrayList<>(Collections.singletonList(invitee));
            setState(InviterState.Inviting);
        });
    }

    public Observable<InviteResult> waitForResult() {
        return results;
    }

    public Observable<LineOver> waitForCancel() {
        return cancellations;
    }

    /** Withdraws the invitation or ends the session with every invitee. */
    public Completable cancelAll(LineCancel reason) {
        if (getCurrentState() == InviterState.Idle) {
            return Completable.complete();
        }
        return repository.sendCancelReq(invitees).doOnComplete(() -> setState(InviterState.Idle));
    }
}
