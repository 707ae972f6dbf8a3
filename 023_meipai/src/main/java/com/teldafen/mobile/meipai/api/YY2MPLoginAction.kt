/*
 * Token and account calls the YY side makes into this login action; token results arrive
 * asynchronously through OpenTokenCallback, not as return values.
 */
package com.teldafen.mobile.meipai.api

import com.teldafen.ipcapi.annotation.ClassId
import com.yy.mobile.baseapi.YY2UnionLoginAction

/*
  Description: 美拍login相关的方法供YY调用
*/
/**
 * 这个类一般不要在业务中引用, 使用 com.yy.mobile.baseapi.YY2UnionLoginAction
 * @see YY2UnionLoginAction
 */
@ClassId("com.teldafen.mobile.meipai.api.YY2UnionLoginAction")
interface YY2MPLoginAction : YY2UnionLoginAction {
    /**
     * Delivers the current token via the callback; onResult may receive null.
     */
    fun getOpenAccessToken(callback: OpenTokenCallback)

    /**
     * 强制刷新access token
     */
    fun getRefreshedOpenAccessToken(callback: OpenTokenCallback)

    fun getOpenId(): String?

    /**
     * 绑定当前账号数据
     */
    fun bindAfterLogin(uid: Long, ticket: String)
}
