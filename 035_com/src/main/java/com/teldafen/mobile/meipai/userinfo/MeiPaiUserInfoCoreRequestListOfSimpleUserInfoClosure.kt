/*
 * Sends the simple user-info HTTP query when the Single is subscribed. All uids go in one "uids"
 * parameter, and the emitter is handed to the success and error callback objects passed to
 * RequestManager.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * http: the simple infos of the given uids (comma separated)
 */
internal class MeiPaiUserInfoCoreRequestListOfSimpleUserInfoClosure(private val uids: List<Long>) : SingleOnSubscribe<List<MPSimpleUserInfo>> {

    override fun subscribe(emitter: SingleEmitter<List<MPSimpleUserInfo>>) {
        val param = RequestParam()
        // Joined with commas in list order, so [1, 2, 3] is sent as "1,2,3".
        param.put("uids", uids.joinToString(","))
        RequestManager.instance().submitStringQueryRequest(MeiPaiUserInfoCore.LIST_USER_INFO_REQUEST_URL, param,
            MeiPaiUserInfoCoreRequestListOfSimpleUserInfoClosure1x1(emitter), MeiPaiUserInfoCoreRequestListOfSimpleUserInfoClosure1x2(emitter))
    }
}
