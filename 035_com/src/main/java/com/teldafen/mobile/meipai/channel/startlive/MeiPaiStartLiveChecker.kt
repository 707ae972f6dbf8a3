/*
 * Combines start-live checks. preCheck joins every checker's preCheck with Single.zip, and a start
 * failure counts as handled once any checker claims it.
 */
package com.teldafen.mobile.meipai.channel.startlive

import android.annotation.SuppressLint

import com.teldafen.mobile.meipai.login.MPAnchorMultiLoginChecker
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore

import io.reactivex.Single

@DartsRegister(dependent = StartLiveCheckCore::class)
class MeiPaiStartLiveChecker : StartLiveCheckCore {

    private val checkerList: List<StartLiveCheckCore> = listOf(
        MPAnchorMultiLoginChecker()
    )

    @SuppressLint("CheckResult")
    override fun preCheck(): Single<Boolean> {
        val singleList = checkerList.map { it.preCheck() }
        // Single.zip emits only after every checker's Single succeeds, and errors as soon as one
        // of them fails.
        return Single.zip(singleList, MeiPaiStartLiveCheckerPreCheckClosure)
    }

    override fun onStartLiveFail(e: Throwable): Boolean {
        // any stops at the first checker that returns true, so later checkers are not notified of
        // the failure.
        return checkerList.any {
            it.onStartLiveFail(e)
        }
    }
}
