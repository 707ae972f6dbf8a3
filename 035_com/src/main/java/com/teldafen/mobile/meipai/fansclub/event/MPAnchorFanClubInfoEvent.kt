/*
 * Mutable holder for an anchor's fan club details: Uint32 flags and counters, display strings,
 * ranking text and string maps. Every field starts at zero or empty and is assigned after
 * construction, so an unset field looks the same as a real zero.
 */
package com.teldafen.mobile.meipai.fansclub.event

import com.yy.mobile.yyprotocol.core.Uint32

/**
 * 获取主播对应的粉丝团信息
 */

class MPAnchorFanClubInfoEvent {

    var result: Uint32 = Uint32(0)     // 0表示成功
    var retmsg: String= ""       // result非0时，描述出错的文案
    var end: Uint32 = Uint32(0)          // 是否结束  0否，1是
    var records: MutableList<Map<String,String>> = mutableListOf()   // 夹在服务端给的详情文案
    var nickName: String = ""       // 主播昵称，17不用判空
    var avatar: String  =""         // 主播头像，17不用判空
    var ranking: Uint32  = Uint32(0)       // 排名
    var topusers: MutableList<String>  = mutableListOf()      // 榜单用户文案
    var finished: Uint32  = Uint32(0)       // 是否完成等级任务  0否，1是
    var medal: String   =""        // 其他周围人的徽章信息
    var clubName: String   =""     // 粉丝团名称
    /**
     * Plain Int, unlike the Uint32 counters beside it, so it is read without unwrapping.
     */
    var members: Int  = 0       // 粉丝团人数
    var urls: MutableMap<String,String>   = mutableMapOf()         // html按钮链接，主要用来隐藏阅读指引
    var extend: MutableMap<String,String> = mutableMapOf()      // 长度为零，不使用
}
