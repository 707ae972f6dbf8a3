/*
 * Implements subscribe, unsubscribe and subscription-status queries for an anchor by forwarding
 * each one to a YY2OPSubscribeAction obtained from ApiBridge. Each method returns a deferred
 * Completable or Single whose body runs the request when subscribed and turns the callback result
 * into an emitter signal. After the emitter is signalled, the result is also posted on RxBus. When
 * no YY2OPSubscribeAction is available, every stream fails with an error message that depends on
 * whether anchorUid is positive.
 */
package com.teldafen.mobile.heytap.core.subscribe

import com.teldafen.mobile.heytap.api.OPSubscribeCallback
import com.teldafen.mobile.heytap.api.OPSubscribeStatusCallback
import com.teldafen.mobile.heytap.api.YY2OPSubscribeAction
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.utils.OPUserInfoUtil
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.statistic.OPHiidoReport
import com.yymobile.core.subscribe.ISubscribeCore
import com.yymobile.core.subscribe.SubscribeCoreImpl
import io.reactivex.Completable
import io.reactivex.Single

/**
 * 用于处理订阅/取消订阅/查询订阅的CoreImpl
 */
@DartsRegister(dependent = ISubscribeCore::class)
class OPSubscribeCoreImpl : SubscribeCoreImpl() {

    companion object {
        private const val TAG = "OPSubscribeCoreImplNew"
    }

    /**
     * Resolved once on first access and then cached by lazy, including a null result, so a missing
     * implementation stays missing for the life of this instance.
     */
    private val action: YY2OPSubscribeAction? by lazy {
        ApiBridge.getApi(YY2OPSubscribeAction::class.java)
    }

    /**
     * The log and both reports run when this method is called, before and regardless of whether
     * the returned Completable is ever subscribed.
     */
    override fun subscribeObservable(anchorUid: Long): Completable {
        MLog.info(TAG, "subscribeObservable anchorUid = $anchorUid")
        OPHiidoReport.reportClickSubscribe(anchorUid)
        OPDataReport.reportOnSubscribe()
        // Completable.create defers the request, so each subscription to the returned Completable
        // sends a new request.
        return Completable.create { emitter ->
            if (action != null) {
                // The byte 1 is passed here, while unSubscribeObservable passes -1 to the same
                // call; the uid goes as a decimal string, for example 12345 becomes "12345".
                action?.requestSubscribe(
                    GlobalActivityManager.getCurrentActivity(),
                    1.toByte(),
                    "${anchorUid}",
                    OPUserInfoUtil.genUserExtendInfoJson(anchorUid),
                    object :
                        OPSubscribeCallback {
                        override fun onResult(success: Boolean) {
                            MLog.info(TAG, "subscribeObservable: result = $success")
                            // The emitter is signalled before the RxBus post, so the stream's own
                            // subscriber sees the result before any bus listener.
                            if (success) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(Throwable("关注失败"))
                            }

                            // The event carries an empty message on success and the same failure
                            // text as the error otherwise.
                            RxBus.getDefault().post(
                                ISubscribeClient_onSubscribeResult_EventArgs(
                                    anchorUid,
                                    success,
                                    if (success) "" else "关注失败"
                                )
                            )
                        }
                    })
            } else {
                // The uid is checked only when no action is available, and only to choose which
                // error message to emit.
                if (anchorUid <= 0) {
                    val msg = "The uid is not valid."
                    MLog.error(TAG, "querySubscribeObservable: error = $msg")
                    emitter.onError(Throwable(msg))
                } else {
                    val msg = "The interface YY2OPSubscribeAction has not been implemented."
                    MLog.error(TAG, "subscribeObservable: error = $msg")
                    emitter.onError(Throwable(msg))
                }

            }
        }
    }

    /**
     * Mirrors subscribeObservable with -1 in place of 1, but it sends no click report, only the
     * unsubscribe data report.
     */
    override fun unSubscribeObservable(anchorUid: Long): Completable {
        MLog.info(TAG, "unSubscribeObservable anchorUid = $anchorUid")
        OPDataReport.reportOnUnsubscribe()
        return Completable.create { emitter ->
            if (action != null) {
                // Also deferred by Completable.create, so the request is sent again on every
                // subscription.
                action?.requestSubscribe(
                    GlobalActivityManager.getCurrentActivity(),
                    (-1).toByte(),
                    "${anchorUid}",
                    OPUserInfoUtil.genUserExtendInfoJson(anchorUid),
                    object : OPSubscribeCallback {
                        override fun onResult(success: Boolean) {
                            MLog.info(TAG, "unSubscribeObservable: result = $success")
                            if (success) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(Throwable("取消关注失败"))
                            }

                            // The unsubscribe event carries only the uid and the success flag,
                            // with no message.
                            RxBus.getDefault().post(
                                ISubscribeClient_onUnSubscribeResult_EventArgs(
                                    anchorUid,
                                    success
                                )
                            )
                        }
                    })
            } else {
                if (anchorUid <= 0) {
                    val msg = "The uid is not valid."
                    MLog.error(TAG, "querySubscribeObservable: error = $msg")
                    emitter.onError(Throwable(msg))
                } else {
                    val msg = "The interface YY2OPSubscribeAction has not been implemented."
                    MLog.error(TAG, "unSubscribeObservable: error = $msg")
                    emitter.onError(Throwable(msg))
                }
            }
        }
    }

    /**
     * Nothing is reported here; each subscription to the Single triggers one status query for the
     * single uid.
     */
    override fun querySubscribeObservable(anchorUid: Long): Single<Boolean> {

        MLog.info(TAG, "querySubscribeObservable: anchorUid = $anchorUid")
        return Single.create { emitter ->
            if (action != null) {
                (action?.querySubscribeStatus(
                    "$anchorUid",
                    object : OPSubscribeStatusCallback {
                        override fun onResult(statusMap: Map<String, Boolean>) {
                            MLog.info(
                                TAG,
                                "querySubscribeObservable result: statusMap = $statusMap"
                            )
                            // A key missing from the map counts as not subscribed: with anchorUid
                            // 456 and statusMap {"123": true}, the result is false.
                            val status = statusMap["$anchorUid"] ?: false

                            emitter.onSuccess(status)

                            // The whole map is re-posted with its keys parsed to Long, for example
                            // "123" to 123, and tagged with the logged-in user's uid from
                            // LoginUtil, not with anchorUid.
                            RxBus.getDefault().post(
                                IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(
                                    LoginUtil.getUid(),
                                    statusMap.mapKeys { item -> item.key.toLong() }
                                )
                            )
                        }
                    }))
            } else {
                if (anchorUid <= 0) {
                    val msg = "The uid is not valid."
                    MLog.error(TAG, "querySubscribeObservable: error = $msg")
                    emitter.onError(Throwable(msg))
                } else {
                    val msg = "The interface YY2OPSubscribeAction has not been implemented."
                    MLog.error(TAG, "querySubscribeObservable: error = $msg")
                    emitter.onError(Throwable(msg))
                }
            }

        }
    }
}
