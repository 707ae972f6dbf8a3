/*
 * Declares one call that opens the replay page for a given replay's details.
 */
package com.teldafen.mobile.yyanchor.replaymanager.core

import android.content.Context

/**
 * 跳转到直播回放页
 */
interface IGotoReplayCore {
    fun gotoReplayActivity(context: Context, replayId: String, uid: Long, playUrl: String, imgUrl: String, title: String)
}
