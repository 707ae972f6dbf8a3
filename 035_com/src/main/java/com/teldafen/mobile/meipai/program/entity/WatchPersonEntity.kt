/*
 * One watch-list row: its kind, nullable image, uid, consumeTop, guardType.
 */
package com.teldafen.mobile.meipai.program.entity

data class WatchPersonEntity(
        val type: TypeOfWatchList,
        val image: String?,
        val uid: Long,
        val consumeTop: Int,
        val guardType: Int
)
