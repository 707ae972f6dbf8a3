/*
 * Answers the YY2MP login action from the third-party info in the current Magnet state.
 * getThirdPartyInfo gives an open id and access token only when that state is a LoginState with
 * non-null info, and two nulls otherwise. The id getter and both token methods read that pair
 * again on each call.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.content.Context
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.southpole.Magnet
import com.teldafen.mobile.meipai.api.OpenTokenCallback
import com.teldafen.mobile.meipai.api.YY2MPLoginAction
import com.yy.mobile.ui.utils.SingleToastUtil

class TestYY2MPLoginActionImpl : YY2MPLoginAction {
    override fun getOpenId(): String? = getThirdPartyInfo().first

    override fun getOpenAccessToken(callback: OpenTokenCallback) {
        // A null token, whether there is no login or no stored token, is reported to onFail as a
        // NullPointerException instead of calling onResult.
        getThirdPartyInfo().second?.let {
            callback.onResult(it)
        } ?: callback.onFail(NullPointerException("No token in thirdPartyLogin."))
    }

    /**
     * Nothing is refreshed: this returns the same stored token as getOpenAccessToken.
     */
    override fun getRefreshedOpenAccessToken(callback: OpenTokenCallback) = getOpenAccessToken(callback)

    /**
     * Binding after login does nothing.
     */
    override fun bindAfterLogin(uid: Long, ticket: String) = Unit

    override fun showLoginDialog(context: Context) = SingleToastUtil.showToast(context, "老哥你还没登录呢！")

    private fun getThirdPartyInfo(): Pair<String?, String?> {
        val currentState = Magnet.getCurrentState()
        // The is check smart-casts currentState, so thirdPartyInfo can be read without a cast.
        if (currentState is LoginState) {
            val thirdPartyInfo = currentState.thirdPartyInfo

            if (thirdPartyInfo != null) {
                return thirdPartyInfo.openId to thirdPartyInfo.accessToken
            }
        }

        return null to null
    }
}
