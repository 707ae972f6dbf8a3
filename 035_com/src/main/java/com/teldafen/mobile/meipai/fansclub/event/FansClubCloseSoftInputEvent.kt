package com.teldafen.mobile.meipai.fansclub.event

/**
 * <p> 粉丝团输入框是通知关闭软键盘 </p>
 *
 */
data class FansClubCloseSoftInputEvent(val close: Boolean)
