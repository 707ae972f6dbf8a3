/*
 * Counts a fixed number of ticks that can be paused and resumed while keeping the running total.
 * The caller configures the timer in Prepared through setMaxTime and setOnTickListener, then
 * drives it with start, pause and stop. checkState guards each transition. Each resume starts a
 * fresh Rx interval for the ticks that remain, and counted carries the earlier progress forward.
 */
package com.teldafen.mobile.heytap.tips

import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PausableTimer {

    /**
     * Transitions: start moves Prepared or Paused to Resumed, pause moves Resumed to Paused, and
     * completion or stop moves to Finished. A start from Finished resets the counters first.
     */
    enum class State {
        Prepared,
        Resumed,
        Paused,
        Finished
    }

    val isResumed
        get() = state == State.Resumed

    val isPaused
        get() = state == State.Paused

    /**
     * Keeps the configured tick count, because pause shrinks maxTime and reset must restore it.
     */
    private var maxTimeRecord = 0L
    private var maxTime = 0L
    private var period = 1L
    private var unit = TimeUnit.SECONDS

    /**
     * maxTime is a number of ticks spaced period units apart, so setMaxTime(10) gives ten ticks
     * one second apart.
     */
    fun setMaxTime(maxTime: Long, period: Long = 1L, unit: TimeUnit = TimeUnit.SECONDS) =
        checkState("setMaxTime", State.Prepared) {
            maxTimeRecord = maxTime
            this.maxTime = maxTime
            this.period = period
            this.unit = unit
        }

    private var onTick: (Long) -> Unit = {}
    fun setOnTickListener(onTick: (Long) -> Unit) =
        checkState("setOnTickListener", State.Prepared) {
            this.onTick = onTick
        }

    private var currentTime = 0L
    /**
     * Holds the ticks completed before earlier pauses, so onTick reports the overall count and not
     * the count within the current run.
     */
    private var counted = 0L
    private var disposable: Disposable? = null
    private var state = State.Prepared

    @Suppress("INACCESSIBLE_TYPE")
    fun start() =
        checkState("start", State.Prepared, State.Paused, State.Finished) {
            MLog.info(TAG, "start")
            if (state == State.Finished) {
                reset()
            }
            state = State.Resumed
            // interval emits 0, 1, 2 and so on, take limits the run to the remaining ticks, and
            // the +1 makes the first tick report 1. The interval runs on the computation
            // scheduler, so onTick is called off the main thread.
            disposable = Observable.interval(period, unit)
                .take(maxTime)
                .map { it + 1 }
                .subscribeOn(Schedulers.computation())
                .doOnComplete { state = State.Finished }
                .subscribe({
                       currentTime = it
                       onTick(it + counted)
                   }, RxUtils.errorConsumer(TAG))
        }

    fun pause() =
        checkState("pause", State.Resumed) {
            MLog.info(TAG, "pause")
            state = State.Paused
            disposable?.dispose()
            // Example: with maxTime 10, pausing after 4 ticks leaves counted 4 and maxTime 6. The
            // next run's ticks 1 to 6 are then reported as 5 to 10.
            counted += currentTime
            maxTime -= currentTime
            currentTime = 0L
        }

    /**
     * stop bypasses checkState and works from any state. Because it leaves the timer in Finished,
     * the next start resets it.
     */
    fun stop() {
        state = State.Finished
        disposable?.dispose()
    }

    /**
     * On a mismatch it disposes any running subscription and logs an error without running the
     * block, and the state itself stays unchanged.
     */
    private fun checkState(funcName: String, vararg states: State, onCheck: () -> Unit) {
        if (state !in states) {
            disposable?.dispose()
            MLog.error(
                TAG,
                "$funcName: The state is expected to be ${states.map { it.name }}, " + "but current state is ${state.name}."
            )
        } else {
            onCheck()
        }
    }

    private fun reset() {
        maxTime = maxTimeRecord
        currentTime = 0L
        counted = 0L
    }

    companion object {
        private const val TAG = "PausableTimer"
    }
}
