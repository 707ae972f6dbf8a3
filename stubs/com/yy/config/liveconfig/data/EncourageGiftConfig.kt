// Stand-in for the host's live config center: an encourage gift.
package com.yy.config.liveconfig.data

data class EncourageGiftConfig(
    val id: Int, val title: String, val count: Int, val giftId: Int, val image: String, val seqNum: Int
) : LiveConfig
