/*
 * Task hooks are tagged by a ClassId holding the interface's own full name; they update an
 * EntryInfo, show the gift panel and pause animations.
 */
package com.teldafen.mobile.heytap.api

import com.teldafen.ipcapi.annotation.ClassId

@ClassId("com.teldafen.mobile.heytap.api.OP2YYUserTaskAction")
interface OP2YYUserTaskAction{
    fun updateTaskEntry(info: EntryInfo)
    fun showGiftPanel()
    fun pauseAnimation(event: PauseAnimationEvent)
}
