/*
 * Holds invite state for a co-host request: the uid being invited and a one-second countdown.
 * restartCountDown replaces any running timer, then publishes the current seconds on the main
 * thread through a subject. stop ends the timer without resetting either value.
 */
package com.teldafen.mobile.meipai.lianmai.establish.model

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class MPLineInviteCountDownStateHolder {
    // invitingUid 是否正在连麦邀请
    @Volatile
    var invitingUid: Long = -1L

    // 邀请距离现在还有多久
    private var countDownInt = AtomicInteger(-1)
    /**
     * Holding one disposable allows only one timer at a time; a restart disposes the previous one.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * PublishSubject does not replay, so a subscriber only sees ticks emitted after it subscribes.
     */
    private val countDownInner = PublishSubject.create<Int>()

    /**
     * After a full run this reads -1. For example, restartCountDown(3) emits 3, 2, 1, 0 and leaves
     * the counter at -1.
     */
    val countDownForInvitation get() = countDownInt.get()

    fun currentCountDown(): Observable<Int> = countDownInner

    fun restartCountDown(initSeconds: Int) {
        countDownDisposable?.dispose()

        countDownInt.set(initSeconds)
        // A zero initial delay makes the first tick immediate. take(initSeconds + 1) then yields
        // exactly the values initSeconds down to 0.
        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .take(initSeconds.toLong() + 1)
            .subscribe(Consumer {
                countDownInner.onNext(countDownInt.getAndDecrement())
            })
    }

    /**
     * The counter and invitingUid keep their last values after stop.
     */
    fun stop() {
        countDownDisposable?.dispose()
    }
}
