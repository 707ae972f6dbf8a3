/*
 * Builds a JSON string with anchor name, sex and avatar from a profile, either passed in or taken
 * from the profile core's cache by uid.
 */
package com.teldafen.mobile.heytap.utils

import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.profile.IProfileCore
import org.json.JSONObject

object OPUserInfoUtil {

    /**
     * 生成用户扩展信息字符串（JSON）
     */
    fun genUserExtendInfoJson(uid: Long): String {
        val userInfo = ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(uid)
        return genUserExtendInfoJson(userInfo)
    }

    /**
     * 生成用户扩展信息字符串（JSON）
     */
    fun genUserExtendInfoJson(userInfo: EntUserInfo?): String {
        // Null, or any EntUserInfo that is not an OPEntUserInfo, yields an empty string rather
        // than JSON.
        if (userInfo is OPEntUserInfo) {
            val nickName = userInfo.nickName
            // Gender 1 maps to 男, and every other value maps to 女.
            val sex = if (userInfo.gender == 1) "男" else "女"
            val avatar = userInfo.logo
            return JSONObject().apply {
                // String templates turn a null nickname or logo into the text "null" instead of
                // leaving out the key.
                put("anchorName", "$nickName")
                put("anchorSex", sex)
                put("anchorAvatar", "$avatar")
            }.toString()
        }
        return ""
    }

}
