/*
 * Starts a replay playback screen for a recorded live session from a context.
 */
package com.teldafen.mobile.oppo.api

import android.content.Context

/**
 *　OPPO相对YY的replay支持
 */
interface OP2YYReplayAction {
    /**
     * Takes a replay id, a Long uid, play and image URLs, a title and an integer path value, none
     * nullable.
     */
    fun startReplayLiveActivity(context: Context,
                                replayId: String,
                                uid: Long,
                                playUrl: String,
                                imgUrl: String,
                                title: String,
                                toMobileLiveReplayPath: Int)
}
