// Stand-in for the host's statistics reports of the OPPO live rank: each report is recorded in the
// order made; the host sends them to its statistics service.
package com.yymobile.core.statistic

import com.yy.mobile.util.log.MLog
import java.util.concurrent.CopyOnWriteArrayList

object OppoHiidoReport {
    val reports = CopyOnWriteArrayList<String>()

    @JvmStatic
    fun reportClickLiveRank() {
        MLog.info("OppoHiidoReport", "click_live_rank")
        reports.add("click_live_rank")
    }
}
