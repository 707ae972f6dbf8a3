/*
 * Holds the user fields from a login, each defaulting to zero or an empty string.
 */
package com.teldafen.mobile.magnet.core.repo

/** 登录成功后的用户基本信息。 */
data class SelfInfo(
    val uid: Long = 0,
    val nickName: String = "",
    val signature: String = "",
    val cookie: String = "",
    val ticket: String = "",
    val ip: String = "",
    val port: String = "",
    val passport: String = "",
    val password: String = ""
) {
    /**
     * Prints only uid, nickName, signature and passport; the login dispatcher logs SelfInfo
     * through this method.
     */
    override fun toString(): String {
        return "SelfInfo(uid = $uid, nickName = $nickName, sign = $signature, passport = $passport)"
    }
}
