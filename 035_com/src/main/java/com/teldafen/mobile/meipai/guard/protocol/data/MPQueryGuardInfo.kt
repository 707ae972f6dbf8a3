/*
 * Reply to a user guard query: a result code, a flag, the user's own guard and the top guard, each
 * wrapped from its map at construction.
 */
package com.teldafen.mobile.meipai.guard.protocol.data

/**
 * 查询用户守护信息的结果
 * @param flag 1 表示展示最高守护浮动框
 */
class MPQueryGuardInfo(val result: Int, val flag: Int, userGuardInfo: Map<String, String>, topGuardInfo: Map<String, String>) {

    val myGuardInfo = MPMyGuardInfo(userGuardInfo)

    val topGuardInfo = MPUserGuardInfo(topGuardInfo)

    override fun toString(): String {
        return "MPQueryGuardInfo(result=$result, flag=$flag, myGuardInfo=$myGuardInfo, topGuardInfo=$topGuardInfo)"
    }
}
