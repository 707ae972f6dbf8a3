package com.teldafen.mobile.meipai.guard.guardlist

/**
 * 点开列表中的用户资料卡时关闭守护列表
 */
class MPDissmissListDialogEvent
