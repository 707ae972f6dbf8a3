/*
 * Contract for querying an anchor's weekly-star switch and gift tips, reported to a callback.
 */
package com.teldafen.mobile.meipai.entrance.weeklist.core

import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData

interface IMPWeeklistCore {
    fun queryWeeklistStatusReq(anchorUid: Long, version: String, callback: (WeeklistEntranceData) -> Unit)
}
