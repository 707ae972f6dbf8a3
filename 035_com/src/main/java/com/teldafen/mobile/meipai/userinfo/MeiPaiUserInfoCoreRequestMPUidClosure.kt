/*
 * Wraps the HTTP user-info query for one YY uid in a Single. On subscribe it sends the uid and
 * parses the reply string as JSON. On success it maps the "data" object through the shared Gson
 * into MPChatUserInfo and sets its uid to the requested one before emitting.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yymobile.core.live.basedata.BaseNetDataUtil
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import org.json.JSONObject

/**
 * http: the user info (with the Meipai uid) of a YY uid
 */
internal class MeiPaiUserInfoCoreRequestMPUidClosure(private val uid: Long) : SingleOnSubscribe<MPChatUserInfo> {

    override fun subscribe(emitter: SingleEmitter<MPChatUserInfo>) {
        val param = RequestParam()
        param.put("uid", uid.toString())
        RequestManager.instance().submitStringQueryRequest(MeiPaiUserInfoCore.USER_INFO_REQUEST_URL, param, {
            try {
                val json = JSONObject(it)
                // opt returns a boxed value, so only an integer code 0 passes. A missing code or
                // the string "0" fails the Single.
                if (json.opt("code") != 0) {
                    emitter.onError(RuntimeException("requestMPUid error: code != 0"))
                } else {
                    val info = BaseNetDataUtil.getMGson().fromJson(json.optJSONObject("data").toString(), MPChatUserInfo::class.java)
                    info.uid = uid
                    emitter.onSuccess(info)
                }
            } catch (e: Exception) {
                // Parse failures of any kind inside the callback become an error on the Single and
                // do not escape to RequestManager.
                emitter.onError(e)
            }
        }, MeiPaiUserInfoCoreRequestMPUidClosure1x2)
    }
}
