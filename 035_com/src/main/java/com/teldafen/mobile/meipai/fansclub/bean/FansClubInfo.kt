/*
 * Mutable club details: owner nickname and avatar, rank, top fans list, fan count, club and fan
 * names, price and gift id, all defaulting to empty or zero.
 */
package com.teldafen.mobile.meipai.fansclub.bean

import java.util.ArrayList

class FansClubInfo  {
    var nickName = ""
    var avatar = ""
    var clubRank = ""
    var topFans: List<TopFans> = ArrayList()
    var fansCount = 0
    var mClubName: String = ""
    var fansName= ""
    var price = 0
    var giftId = 0L
}
