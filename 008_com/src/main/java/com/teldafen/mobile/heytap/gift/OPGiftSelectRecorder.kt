/*
 * Keeps two snapshots of page index, position and per-page count: the last selection and the last
 * send. recordSendPosition copies the selection snapshot into the send snapshot. It therefore has
 * to follow recordSelectPosition to capture the gift actually chosen.
 */
package com.teldafen.mobile.heytap.gift

/**
 * 礼物面板上次选中/送出的页、位置与每页个数
 */
class OPGiftSelectRecorder {
    var lastSelectIndex = 0
    var lastSelectPosition = 0
    var lastSelectPagerCount = 0
    var lastSendPageIndex = 0
    var lastSendPosition = 0
    var lastSendPagerCount = 0

    fun recordSelectPosition(pageIndex: Int, position: Int, pagerCount: Int) {
        lastSelectIndex = pageIndex
        lastSelectPosition = position
        lastSelectPagerCount = pagerCount
    }

    /** 送出时记下当前选中的位置 */
    fun recordSendPosition() {
        lastSendPageIndex = lastSelectIndex
        lastSendPosition = lastSelectPosition
        lastSendPagerCount = lastSelectPagerCount
    }

    override fun toString() = "OPGiftSelectRecorder(select=$lastSelectIndex/$lastSelectPosition/$lastSelectPagerCount, send=$lastSendPageIndex/$lastSendPosition/$lastSendPagerCount)"
}
