package com.teldafen.mobile.meipai.report

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Function

/**
 * A failed screenshot becomes an empty path, so the report dialog still opens.
 */
internal object MeipaiReportModuleReportAnchorClosure : Function<Throwable, String> {
    override fun apply(it: Throwable): String {
        MLog.error(MeipaiReportModule.TAG, "reportAnchor: processing -> error = $it")
        return ""
    }
}
