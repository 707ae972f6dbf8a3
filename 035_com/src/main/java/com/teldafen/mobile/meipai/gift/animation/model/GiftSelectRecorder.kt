/*
 * Remembers the gift panel's last selected page, position and page count. When a gift is sent, it
 * copies that selection into a separate send record.
 */
package com.teldafen.mobile.meipai.gift.animation.model

/**
 * 礼物面板上次选中/送出的页与位置
 */
class GiftSelectRecorder {
    var lastSelectIndex = 0
    var lastSelectPosition = 0
    var lastSelectPagerCount = 0
    var lastSendPageIndex = 0
    var lastSendPosition = 0
    var lastSendPagerCount = 0

    /**
     * Only updates the selection record; the send record changes only through recordSendPosition.
     */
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

    /**
     * Zeroes the selection first and then copies it, so both records end at zero.
     */
    fun resetAll() {
        recordSelectPosition(0, 0, 0)
        recordSendPosition()
    }

    override fun toString() = "GiftSelectRecorder(select=$lastSelectIndex/$lastSelectPosition/$lastSelectPagerCount, send=$lastSendPageIndex/$lastSendPosition/$lastSendPagerCount)"
}
