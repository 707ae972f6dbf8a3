/*
 * A guard user's details read from a string map; each field is null when its key is missing.
 */
package com.teldafen.mobile.meipai.guard.protocol.data

/**
 * 用户守护信息
 * @param mapData 服务端下发的守护信息（uid、nick、picUrl、type、sex、diamond、guardTime、name）
 */
open class MPUserGuardInfo(val mapData: Map<String, String>) {

    val uid = mapData["uid"]

    val nick = mapData["nick"]

    val picUrl = mapData["picUrl"]

    /** 守护类型，与守护配置的 type 对应 */
    val type = mapData["type"]

    val name = mapData["name"]

    val sex = mapData["sex"]

    /** 贡献的金钻数 */
    val diamond = mapData["diamond"]

    /** 已守护的天数 */
    val guardTime = mapData["guardTime"]

    /**
     * Empty means the map has no entries. A map holding only unknown keys is not empty, even
     * though every field is null.
     */
    open fun isEmpty(): Boolean {
        return mapData.isEmpty()
    }

    override fun toString(): String {
        return "MPUserGuardInfo(mapData=$mapData)"
    }
}
