/*
 * Holds fans club page data: three link strings, button text, an expiry flag, and nullable nested
 * club info and task objects.
 */
package com.teldafen.mobile.meipai.fansclub.bean

class FansClubBean {
    var detailUrl = ""
    var intimatelistUrl = ""//主播粉丝列表
    var weekRankUrl = ""//亲蜜度排行
    var notOpenBtnTxt = ""
    var expired = false
    var clubInfo: FansClubInfo? = null
    var fanTask: FansTask? = null
}
