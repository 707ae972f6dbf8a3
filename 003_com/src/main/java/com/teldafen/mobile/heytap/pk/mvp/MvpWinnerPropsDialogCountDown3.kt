/*
 * Logs any error from the countdown stream under the dialog's tag instead of rethrowing it.
 */
package com.teldafen.mobile.heytap.pk.mvp

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal object MvpWinnerPropsDialogCountDown3: Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        MLog.info("MvpWinnerPropsDialog",throwable.toString())
    }

}
