/*
 * Takes the new follow state as one UserFollowStatus argument per call.
 */
package com.teldafen.mobile.meipai.api

/**
 * 美拍：关注状态变化时由直播插件通知
 */
interface YY2MPFollowAction {
    fun updateFollowStatus(status: UserFollowStatus)
}
