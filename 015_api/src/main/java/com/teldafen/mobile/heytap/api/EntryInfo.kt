/*
 * Task entry snapshot: an id, a state and second counters that default to zero; toString prints
 * all four fields.
 */
package com.teldafen.mobile.heytap.api

/**
 * 任务入口信息
 */
data class EntryInfo(
    val id: String,
    val state: EntryState,
    val currentSec: Int = 0,
    val totalSec: Int = 0
) {
    override fun toString(): String {
        return "EntryInfo(id='$id', state=$state, currentSec=$currentSec, totalSec=$totalSec)"
    }
}
