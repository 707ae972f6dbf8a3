package com.teldafen.mobile.meipai.fansclub.event

/**
 * FansClubTaskComment
 * 任务-评论  FansClubTaskComment
 */

data class FansClubTaskComment(val comment: Boolean)
