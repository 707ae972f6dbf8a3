/*
 * Receives an EntryInfo result together with a flag for showing tips.
 */
package com.teldafen.mobile.heytap.api

interface TaskEntryCallback {
    fun onEntryResult(info: EntryInfo, showTips: Boolean)
}
