package com.teldafen.mobile.meipai.fansclub.event

/**
 * FansClubTaskShareLiveEvent
 * 任务-分享   FansClubTaskShareLive
 */

data class FansClubTaskShareLiveEvent(val share: Boolean)
