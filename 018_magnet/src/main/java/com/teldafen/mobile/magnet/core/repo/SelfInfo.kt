/*
 * Holds a user's profile and session fields, all defaulting to zero or empty.
 */
package com.teldafen.mobile.magnet.core.repo

data class SelfInfo(
    val uid: Long = 0,
    val nickName: String = "", //尼称
    val signature: String = "", //个性签名
    val cookie: String = "",
    val ticket: String = "",
    val ip: String = "",
    val port: String = "",
    val passport: String = "",
    val password: String = ""
) {
    /**
     * Prints only uid, nickname, signature (labelled "sign") and passport.
     */
    override fun toString(): String {
        return "SelfInfo(uid = $uid, nickName = $nickName, sign = $signature, passport = $passport)"
    }
}
