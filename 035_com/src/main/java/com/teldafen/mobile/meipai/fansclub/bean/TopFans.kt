/*
 * Holds one top fan's avatar string, empty by default, as listed in FansClubInfo.topFans.
 */
package com.teldafen.mobile.meipai.fansclub.bean

class TopFans {
    var avatar:String =""
}
