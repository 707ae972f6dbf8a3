package com.teldafen.mobile.meipai.guard.protocol.event

/**
 * 观众最高守护变更事件。
 * @param show    是否展示最大守护浮动框
 * @param uid     所有守护中等级最高的观众uid
 * @param picUrl   浮动框显示的守护图标url
 */
data class MPTopGuardChangeEvent(val show: Boolean, val uid: String?, val picUrl: String?)
