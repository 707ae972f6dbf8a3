/*
 * Converts chat user info into a Customer, copying uid and passing nickname as nick and avatar as
 * hdlogo.
 */
package com.teldafen.mobile.meipai.js

import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo

import io.reactivex.functions.Function

internal object UserInfoToCustomerMapper : Function<MPChatUserInfo, MeipaiBasicInfo.Customer> {

    override fun apply(info: MPChatUserInfo) : MeipaiBasicInfo.Customer {
        return MeipaiBasicInfo.Customer(info.uid, info.nickname, info.avatar)
    }
}
