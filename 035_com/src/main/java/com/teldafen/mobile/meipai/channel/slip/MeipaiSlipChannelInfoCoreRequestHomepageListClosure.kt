/*
 * Emits the homepage live list used for channel sliding by submitting a string query to slipUrl
 * with empty params. Each of the two listener objects receives the emitter, so the request's
 * callbacks can complete the Single.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * http: the lives of the homepage, for sliding to the next channel
 */
internal object MeipaiSlipChannelInfoCoreRequestHomepageListClosure : SingleOnSubscribe<List<MeipaiHomepageInfo>> {
    override fun subscribe(emitter: SingleEmitter<List<MeipaiHomepageInfo>>) {
        RequestManager.instance().submitStringQueryRequest(MeipaiSlipChannelInfoCore.slipUrl, RequestParam(),
            MeipaiSlipChannelInfoCoreRequestHomepageListClosure1x1(emitter), MeipaiSlipChannelInfoCoreRequestHomepageListClosure1x2(emitter))
    }
}
