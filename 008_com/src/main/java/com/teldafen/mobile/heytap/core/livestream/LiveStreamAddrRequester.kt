/*
 * Fetches a stream address for an anchor over HTTP, parses the JSON reply into LiveStreamAddr, and
 * hands the result to the YY2OPLiveStreamAddrAction API from ApiBridge together with channel ids
 * and a tracking map. requestAddr cancels any pending request before starting a new one, so only
 * the latest anchor's answer is delivered, and dispose cancels it outright. Success and failure
 * both end in updateAddr, with failures reported as code -1 and empty data. The static
 * notifyShouldShow sends a visibility flag to the same API and posts a floating-window event.
 */
package com.teldafen.mobile.heytap.core.livestream

import com.google.gson.JsonSyntaxException
import com.teldafen.mobile.heytap.api.YY2OPLiveStreamAddrAction
import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.yy.mobile.RxBus
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onEnableFloatingWindow_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.utils.CommonParamUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LiveStreamAddrRequester {

    companion object {
        private const val TAG = "LiveStreamAddrRequester"

        /**
         * Sends the flag to the bridged API and then posts the event with false on the RxBus
         * whatever shouldShow is; if the API is absent, only an error is logged.
         */
        fun notifyShouldShow(shouldShow: Boolean) {
            MLog.info(TAG, "shouldShow = $shouldShow")
            val action = ApiBridge.getApi(YY2OPLiveStreamAddrAction::class.java)
            if (action != null) {
                action.notifyShouldShow(shouldShow)
                RxBus.getDefault().post(IChannelLinkClient_onEnableFloatingWindow_EventArgs(false))
            } else {
                MLog.error(TAG, "The interface YY2OPLiveStreamAddrAction has not been implemented.")
            }
        }
    }

    /**
     * Holds the subscription of the request in flight, so a newer request or dispose() can cancel
     * it.
     */
    private var disposable: Disposable? = null

    /**
     * Resolved once on first use; lazy keeps a null result too, so updateAddr then logs an error
     * on each call.
     */
    private val action by lazy { ApiBridge.getApi(YY2OPLiveStreamAddrAction::class.java) }

    fun requestAddr(anchorId: Long) {
        MLog.info(TAG, "requestAddr: anchorId = $anchorId")
        // Non-positive ids are dropped, and the API gets no callback at all.
        if (anchorId <= 0L) return
        // Cancelling the earlier subscription keeps a late answer for a previous anchor from
        // reaching updateAddr.
        disposable?.dispose()
        // The HTTP call runs on the io scheduler, and if no answer arrives within 5 seconds the
        // timeout error goes down the error path as code -1.
        disposable = Single
            .create<LiveStreamAddr> { emitter ->
                RequestManager.instance().submitStringQueryRequest(
                    url + anchorId, CommonParamUtil.fillCommonParam(),
                    object : ResponseListener<String> {
                        override fun onResponse(response: String) {
                            MLog.info(TAG, "json = $response")
                            try {
                                // A parse failure is passed to the emitter as an error, so it
                                // reaches the error Consumer instead of escaping the listener.
                                emitter.onSuccess(
                                    BaseNetDataUtil.getMGson()
                                        .fromJson(response, LiveStreamAddr::class.java)
                                )
                            } catch (e: JsonSyntaxException) {
                                emitter.onError(e)
                            }
                        }
                    }, requestAddrErrorListener(emitter)
                )
            }
            .subscribeOn(Schedulers.io())
            .timeout(5L, TimeUnit.SECONDS)
            .subscribe(
                Consumer {
                    MLog.info(TAG, "onSuccess: data = $it")
                    // Code 0 passes the server message unchanged, while a non-zero code with an
                    // empty message gets the fallback text; data is re-serialized to a JSON
                    // string.
                    updateAddr(
                        it.code,
                        if (it.code == 0) it.message else it.message.ifEmpty { "YY service error" },
                        anchorId,
                        BaseNetDataUtil.getMGson().toJson(it.data)
                    )
                },
                Consumer {
                    MLog.error(TAG, "onError: e = ${it.message}")
                    // Every failure, whether network, parse or timeout, is reported as code -1
                    // with empty data, and a throwable without a message gets the client fallback
                    // text.
                    updateAddr(-1, it.message ?: "YY client error", anchorId, "")
                }
            )
    }

    fun dispose() = disposable?.dispose()

    private fun updateAddr(code: Int, message: String, anchorId: Long, data: String) {
        // Channel ids are read when the result arrives, not when the request was made.
        val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        if (action != null) {
            action!!.updateLiveStreamAddr(
                code, message, anchorId,
                channelInfo.topSid, channelInfo.subSid,
                data, genTrackParam()
            )
        } else {
            MLog.error(TAG, "The interface YY2OPLiveStreamAddrAction has not been implemented.")
        }
    }

    /**
     * The anchor name comes from the cached user info for the channel's sitOwner, then from the
     * cached profile, then an empty string; the title is empty when no video info is cached.
     */
    private fun genTrackParam(): Map<String, String> {
        val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        val title = OPVideoInfoMgr.getCacheCurrentInfo()?.title ?: ""
        val userInfo =
            ICoreManagerBase.getUserCore().getCacheUserInfoByUid(channelInfo.sitOwner)
        var anchorName = userInfo?.nickName
        if (anchorName == null) {
            val pi = ICoreManagerBase.getCore(IProfileCore::class.java)
                .getCachedProfileInfo(channelInfo.sitOwner)
            anchorName = pi?.nickName
        }
        if (anchorName == null) {
            anchorName = ""
        }
        return hashMapOf<String, String>(
            "docID" to channelInfo.topSid.toString(),
            "category" to "windowLiveStream",
            "contentProvider" to "yy",
            "title" to title,
            "totalTime" to "",
            "anchorID" to channelInfo.sitOwner.toString(),
            "anchorName" to anchorName
        ).also {
            MLog.info(TAG, "trackParam = $it")
        }
    }

    private fun requestAddrErrorListener(emitter: SingleEmitter<LiveStreamAddr>): ResponseErrorListener {
        return object : ResponseErrorListener {

            override fun onResponseError(error: Throwable?, handled: Boolean) {
                // Forwards the HTTP failure into the Single so the error Consumer in requestAddr
                // reports it.
                emitter.onError(error!!)
            }
        }
    }

    // The product environment uses the live host, every other environment the test host.
    private val url: String
        get() = when (EnvUriSetting.getUriSetting()) {
            // requestAddr appends the anchor id directly to either base.
            EnvUriSetting.Product -> "http://w.example/getVideo?aid="
            else -> "http://wtest.example/getVideo?aid="
        }
}
