package com.teldafen.mobile.meipai.fansclub.event

/**
 * 资源充值 event
 */
data class FansClubOpenNeedRecharge(val isneddl: Boolean = true)
