package com.teldafen.mobile.meipai.guard.protocol.data

import android.text.TextUtils

/**
 * 用户守护信息
 * @param mapData
 * DTO:
 * {
 *      "myRank":1,
 *      "expireTime":1461200274,
 *      "expireFlag":1
 * }
 *  @param expireTime 守护到期时间
 *  @param myRank     守护等级
 *  @param expireFlag 守护状态
 */
class MPMyGuardInfo(mapData: Map<String, String>) : MPUserGuardInfo(mapData) {

    val expireTime: String? = explainExpireTime(mapData["expireTime"])

    val myRank = mapData["myRank"]

    val expireFlag = mapData["expireFlag"]


    // 只保留第一个空格前的部分
    private fun explainExpireTime(data: String?): String? {
        if (null != data) {
            val splitList = data.split(" ");
            if (splitList.isNotEmpty()) {
                return splitList[0]
            }
        }
        return data
    }


    override fun isEmpty(): Boolean {
        return super.isEmpty() || TextUtils.isEmpty(expireTime)
    }


}
