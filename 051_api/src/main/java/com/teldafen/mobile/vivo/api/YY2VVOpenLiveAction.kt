/*
 * Declares how callers pass an Activity and room details to an implementation that joins a live
 * channel.
 */
package com.teldafen.mobile.vivo.api

import android.app.Activity

/**
 * 跳转直播间需要
 */
interface YY2VVOpenLiveAction {

    @Deprecated("", replaceWith = ReplaceWith("joinChannelV2()"))
    fun joinChannel(activity: Activity, roomId: String, anchorId: String, anchorAvatar: String)

    /**
     * Takes the room details as string key-value pairs instead of fixed arguments.
     */
    fun joinChannelV2(activity: Activity, params: Map<String, String>)

}
