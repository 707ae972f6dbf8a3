/*
 * Pauses and resumes live audio through two calls that take no arguments.
 */
package com.teldafen.mobile.heytap.api

interface OP2YYLiveAudioAction {
    /**
     * 暂停直播
     */
    fun pauseAudio()

    /**
     * 继续直播
     */
    fun resumeAudio()
}
