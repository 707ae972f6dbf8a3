package com.teldafen.mobile.meipai.api

/**
 * @param followStatus 当前用户是否已经关注被关注用户  true 已关注 false 未关注
 * @param actId 活动Id
 */
data class UserFollowStatus(val selfMpUid: Long, val followMpUid: Long, val followStatus: Boolean, val actId: String)
