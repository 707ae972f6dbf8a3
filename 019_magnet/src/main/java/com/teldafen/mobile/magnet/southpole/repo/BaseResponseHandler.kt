/*
 * Dispatches protocol responses to overridable hooks. Only responses whose dkuh() is 0 are
 * examined; the type from tfo.dkzg(dkug()) then picks a branch. 10011 and 10021 get their own
 * hooks, while 110004 is cast to tfo.tgw and split again on its dlfd field. Every hook is empty,
 * so subclasses override only the cases they need, and unmatched types are ignored.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.yy.udbauth.AuthEvent
import com.yy.udbauth.AuthSDK
import com.yyproto.base.tef
import com.yyproto.base.tel
import com.yyproto.outlet.tfo

abstract class BaseResponseHandler : tef {
    override fun onResponseArrived(response: tel) {
        when {
            response.dkuh() == 0 -> {
                when (tfo.dkzg(response.dkug())) {
                    // The cast assumes every 10011 response is a tfo.tgj; any other class throws
                    // ClassCastException.
                    10011 ->
                        onCode10011(response as tfo.tgj)
                    10021 ->
                        onCode10021()
                    110004 -> {

                        val res = response as tfo.tgw

                        // For example, dlfd 4 goes to onAuthEvent, 200 goes to onCode200, and any
                        // other value such as 5 goes to onOtherResponse.
                        when (res.dlfd) {

                            4 -> {
                                // sdk相关通知事件
                                onAuthEvent(AuthSDK.toAuthEvent(res.strAuthData))
                            }
                            200 -> {
                                onCode200(res)
                            }
                            else -> {
                                onOtherResponse(res)
                            }
                        }
                    }
                }
            }
        }
    }

    open protected fun onAuthEvent(event: AuthEvent.AuthBaseEvent) {

    }

    /** 消息 110004 中类型为 200 的响应 */
    open protected fun onCode200(res: tfo.tgw) {

    }

    /** 返回其他消息号 */
    open protected fun onOtherResponse(res: tfo.tgw) {

    }

    open protected fun onCode10011(res: tfo.tgj) {

    }

    open protected fun onCode10021() {

    }
}
