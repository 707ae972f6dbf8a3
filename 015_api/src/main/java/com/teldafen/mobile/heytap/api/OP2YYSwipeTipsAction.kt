/*
 * Supplies default swipe channel entries; each OPSlipChannelInfo carries sid, ssid, avatar, name
 * and a fan count that defaults to zero.
 */
package com.teldafen.mobile.heytap.api

interface OP2YYSwipeTipsAction{
    fun getSwipeDefaultData():List<OPSlipChannelInfo>

    data class OPSlipChannelInfo(val sid: Long,
                                 val ssid: Long,
                                 val avatar: String,
                                 val name: String,
                                 val fansNum: Long = 0L)
}
