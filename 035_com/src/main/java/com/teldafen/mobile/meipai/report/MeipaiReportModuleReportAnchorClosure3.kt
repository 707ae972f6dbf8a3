/*
 * Error consumer for the anchor-report flow; it only logs the throwable under the report module's
 * tag.
 */
package com.teldafen.mobile.meipai.report

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal object MeipaiReportModuleReportAnchorClosure3 : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        MLog.error(MeipaiReportModule.TAG, "error = $it")
    }
}
