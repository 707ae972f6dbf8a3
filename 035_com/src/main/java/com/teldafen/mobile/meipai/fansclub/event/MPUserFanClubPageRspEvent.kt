/*
 * Mutable holder for a user's fan club page: a Uint32 result and membership status, plus string
 * maps and lists for club, user, leader, task and button data, all starting at zero or empty.
 */
package com.teldafen.mobile.meipai.fansclub.event

import com.yy.mobile.yyprotocol.core.Uint32

/**
 * 获取用户粉丝团的信息
 */
class MPUserFanClubPageRspEvent {

    var result: Uint32= Uint32(0) ;                           //0表示成功
    var status: Uint32= Uint32(0) //0,未开通，1未加入，2已加入
    var detailPageUrls: MutableMap<String,String>  = mutableMapOf()     // 1=　内嵌网页、2=外跳网页
    var clubInfo: MutableMap<String,String>  = mutableMapOf()    // club
    var leaders: MutableList<String>   = mutableListOf()            //    团长信息
    var userInfo: MutableMap<String,String>  = mutableMapOf()      // 用户信息

    /**
     * Each task is its own string map, so one page can carry any number of tasks.
     */
    var taskInfo: MutableList<MutableMap<String,String>>  = mutableListOf()    //  任务信息
    var tips: MutableList<String>        = mutableListOf()                  //任务文案，一般有4条
    var moneybtn: MutableMap<String,String>   = mutableMapOf()     // 加入按钮的类型
    var extend: MutableMap<String,String>  = mutableMapOf()                 //   扩展字段
}
