/*
 * Holds one homepage entry: the anchor, display text and image, and the sid/ssid the widget jumps
 * to. Every field has a default, so an absent value becomes -1 or an empty string.
 * MeipaiSlipChannel filters these entries by sid.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class MeipaiHomepageInfo (
        // 主播的 id
        val uid : Long = -1,
        // 美拍提供的名字
        val name : String = "",
        //美拍提供的封面图
        val img: String = "",
        //美拍提供的介绍
        val desc: String = "",
        //各种标签什么的
        val model: Int = -1 ,
        val tag: String = "",
        // 挂件跳转到的频道
        val sid: Long = -1,
        val ssid: Long = -1,
        //美拍直播人数
        val users: Long = -1,
        //美拍uid
        val mpUid: Long = -1,
        val biz: String = "")
