/*
 * Event carrying popularity and times values, which PopularityAndTimesReceiver posts on RxBus.
 */
package com.teldafen.mobile.meipai.program.core

data class MPPopularityAndTimesEvent(
        val popularity: Int,
        val times: Int
)
