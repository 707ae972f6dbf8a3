package com.teldafen.mobile.heytap.api

/**
 * YY2OPUserInfoAction defines YY_UID, NICK and AVATAR as key names for this map.
 */
interface UserInfoCallback {

    /**
     * 获取用户信息回调
     *
     * @param infoMap 以map形式返回用户信息
     */
    fun onGetUserInfo(infoMap: Map<String, String>)


}
