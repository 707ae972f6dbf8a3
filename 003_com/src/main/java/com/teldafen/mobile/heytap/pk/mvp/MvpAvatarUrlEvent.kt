package com.teldafen.mobile.heytap.pk.mvp

/**
 * 本场MVP头像地址
 */
data class MvpAvatarUrlEvent(val avatar: String)
