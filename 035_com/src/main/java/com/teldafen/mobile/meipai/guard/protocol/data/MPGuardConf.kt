/*
 * A guard plan read from a string map. Each field is looked up once at construction and is null
 * when its key is missing.
 */
package com.teldafen.mobile.meipai.guard.protocol.data

/**
 * 守护配置：购买时原样带给服务端
 * @param mapData DTO: type、name、price（金钻）、timeLimit（月数）
 */
class MPGuardConf(val mapData: Map<String, String>) {

    val type = mapData["type"]

    val name = mapData["name"]

    val price = mapData["price"]

    val timeLimit = mapData["timeLimit"]

    override fun toString(): String {
        return "MPGuardConf(mapData=$mapData)"
    }
}
