/*
 * Response listener that completes a Single with a list of MPSimpleUserInfo parsed from a JSON
 * string. Every path ends in exactly one onSuccess or onError call on the emitter.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo
import com.yy.mobile.http.ResponseListener
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.ParameterizedTypeImpl
import io.reactivex.SingleEmitter
import org.json.JSONObject

internal class MeiPaiUserInfoCoreRequestListOfSimpleUserInfoClosure1x1(private val emitter: SingleEmitter<List<MPSimpleUserInfo>>) : ResponseListener<String> {

    override fun onResponse(it: String) {
        try {
            val json = JSONObject(it)

            // opt returns an Object that is compared by equality with the Int 0, so a missing code
            // (null) also counts as failure.
            if (json.opt("code") != 0) {
                emitter.onError(RuntimeException("requestMPBasicUserInfo error: code != 0"))
                return
            }

            val parser = BaseNetDataUtil.getMGson()
            val types = arrayOf(MPSimpleUserInfo::class.java)
            // A List<MPSimpleUserInfo> type is built at runtime so that Gson can keep the element
            // type when it parses the "data" array.
            val type = ParameterizedTypeImpl(List::class.java, types)
            emitter.onSuccess(parser.fromJson<List<MPSimpleUserInfo>>(json.optJSONArray("data").toString(), type))
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
