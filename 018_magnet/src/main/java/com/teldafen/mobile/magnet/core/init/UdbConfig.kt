/*
 * appid and appKey stamp and filter cross-process broadcasts, while verifyAppid is read-only here
 * and grows through insertVerifyAppid.
 */
package com.teldafen.mobile.magnet.core.init

interface UdbConfig {

    var appid: String

    var appKey: String

    val verifyAppid: Set<String>

    /**
     * 查询多端登录列表时带上的 appid
     */
    var loginInfoAppid: List<String>

    fun insertVerifyAppid(vararg appid: String)

}
