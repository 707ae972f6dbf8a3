/*
 * Fetches the list of sessions online for a uid as an RxJava Single. A response handler is
 * registered first, and then a request tagged with a fresh context is sent. The matching event
 * completes the Single after its entries are de-duplicated by deviceInfo. The work subscribes on
 * the Android main thread. If no reply arrives within 10 seconds, the Single fails with
 * LoginInfoException(-1).
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.init.MagnetAttributes
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.repo.LoginInfoException
import com.teldafen.mobile.magnet.core.repo.OnlineInfo
import com.teldafen.mobile.magnet.core.repo.OnlineInfoRepository
import com.yy.udbauth.AuthEvent
import com.yy.udbauth.AuthEvent.OnlineItem
import com.yy.udbauth.AuthRequest.GetMultiLoginListReq
import com.yy.udbauth.AuthSDK

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class MultiLoginListRepo(
        private val appConfig : MagnetAttributes
): BaseLoginRepo(), OnlineInfoRepository {
    //region OnlineInfoRepository
    override fun fetchOnlineInfo(uid: Long): Single<OnlineInfo> = Single.create<OnlineInfo> { emitter ->
        val context = AuthSDK.ckpz()
        // The handler is registered before sendRequest so that a fast reply is not missed. Its
        // Disposable is tied to the emitter, so it is released when the Single ends or is
        // disposed.
        emitter.setDisposable(registerListener(MultiOnlineListHandler(emitter, context)))
        val appIds = appConfig.tagList
        MagnetLog.info(logTag, "GetMultiOnlineReq uid = $uid, appIds = $appIds")
        // The request carries the same context the handler filters on, so replies to other
        // requests are ignored.
        val req = GetMultiLoginListReq(context, uid.toString(), appIds)
        sendRequest(req)
    }
            .subscribeOn(AndroidSchedulers.mainThread())
            .timeout(10L, TimeUnit.SECONDS, Single.error(LoginInfoException(-1, "请求超时")))
    //endregion

    private class MultiOnlineListHandler(
            private val emitter: SingleEmitter<OnlineInfo>,
            private val context : String
    ) : BaseResponseHandler() {
        // Reacts only to a GetMultiOnlineListEvent whose context matches this request.
        override fun onAuthEvent(event: AuthEvent.AuthBaseEvent) {
            if (event is AuthEvent.GetMultiOnlineListEvent && event.context == context) {
                with (event) {
                    // 去重
                    // 注意就算 ip、port 相同，只要 deviceInfo 不同，都视为不同设备
                    val list = mutableSetOf<Any?>()
                    val onlineItems = ArrayList<OnlineItem>()
                    for (item in event.onlineItems) {
                        // The first item for each deviceInfo is kept. For deviceInfo values A, B,
                        // A, the result is the first A and B.
                        if (item.deviceInfo in list) {
                            continue
                        } else {
                            list.add(item.deviceInfo)
                            onlineItems.add(item)
                        }
                    }
                    val info = OnlineInfo(onlineItems)
                    MagnetLog.info(logTag, "GetMultiOnlineListEvent: errorCode = ${event.errCode}, loginInfo = $info")

                    // A non-zero errCode fails the Single with that code. The de-duplicated list
                    // still appears in the message.
                    if (errCode == 0) {
                        emitter.onSuccess(info)
                    } else {
                        emitter.onError(LoginInfoException(errCode, "GetMultiOnlineList error. info = $info"))
                    }
                }
            }
        }
    }
}
