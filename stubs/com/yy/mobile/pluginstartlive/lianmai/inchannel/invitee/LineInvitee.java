// Stand-in for the host's in-channel co-host (lianmai) framework: the invited side of a session over the partner's co-host
// service (LineRepository): invitations received while idle, the answer, heartbeats while connected,
// and the end of the session by either side.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineStateHolder;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class LineInvitee extends LineStateHolder<InviteeState> {
    public static final long HEARTBEAT_SECONDS = 5;

    private final LineRepository repository;
    private final Subject<Invitation> invitations = PublishSubject.<Invitation>create().toSerialized();
    private final Subject<LineOver> cancellations = PublishSubject.<LineOver>create().toSerialized();
    private Disposable heartBeat = Disposables.disposed();

    public LineInvitee(LineRepository repository) {
        super(InviteeState.Idle);
        this.repository = repository;
        repository.receiveInvitation().subscribe(letter -> {
            if (getCurrentState() == InviteeState.Idle) {
                setState(InviteeState.Invited);
                invitations.onNext(new Invitation(this, letter));
            }
        });
        repository.receiveCancellation().subscribe(over -> {
            if (getCurrentState() != InviteeState.Idle) {
                idle();
                cancellations.onNext(over);
            }
        });
    }

    public Observable<Invitation> waitForInvite() {
        return invitations;
    }

    public Observable<LineOver> waitForCancel() {
        return cancellations;
    }

    /** Leaves the session (or the invitation) this user is in. */
    public Completable cancelSelf() {
        return repository.sendCancelReq(Collections.singletonList(new LineSeatInfo(LoginUtil.getUid(), 0)))
                .doOnComplete(this::idle);
    }

    Single<AcceptResult> answer(Invitation invitation, boolean accept, LineAccept type) {
        return repository.sendAcceptReq(accept, invitation.getInviter().getInviterUid(), type);
    }

    void connected() {
        setState(InviteeState.Connect);
        heartBeat = Observable.interval(HEARTBEAT_SECONDS, TimeUnit.SECONDS)
                .flatMapCompletable(tick -> repository.sendHeartBeat().onErrorComplete())
                .subscribe();
    }

    void idle() {
        heartBeat.dispose();
        setState(InviteeState.Idle);
    }
}
