/*
 * Holds the watermark mask state and fetches the margin setting for the current channel.
 * registerBroadcast listens for two bus events: an appid change runs onChannelChanged, and leaving
 * the channel cancels any pending request and publishes CLEAR. onChannelChanged publishes DEFAULT
 * and then requests data, and a valid response publishes CONFIGURED with its info. Subscriptions
 * are collected in disposableList and dropped in onCleared.
 */
package com.teldafen.mobile.heytap.component.mask

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment

import com.teldafen.mobile.heytap.core.channel.switcher.OPLiveKitFilter
import com.teldafen.mobile.heytap.eventargs.OP_OnLiveKitAppidChanged_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseParser
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.utils.CommonParamUtil
import com.yymobile.core.live.basedata.BaseNetDataUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class WatermarkMaskViewModel : ViewModel() {
    /**
     * Only CONFIGURED carries info; DEFAULT and CLEAR are published with null.
     */
    private val maskInfo = MutableLiveData<Pair<MaskState, MaskInfo?>>()
    private val disposableList = CompositeDisposable()
    /**
     * Tracked apart from the composite, so a new request or a channel leave can cancel just the
     * pending fetch.
     */
    private var dataDisposable: Disposable? = null

    companion object {
        private const val TAG = "WatermarkMaskViewModel"

        fun get(fragment: Fragment): WatermarkMaskViewModel {
            return ViewModelProviders.of(fragment).get(WatermarkMaskViewModel::class.java)
        }
    }

    /**
     * The host is chosen by environment. The three placeholders are filled by requestData.
     */
    private fun getMaskUrl(): String {
        return if (EnvUriSetting.getUriSetting() != EnvUriSetting.Product) {
            "https://test.sticker-api.example/shadowAnchor/getStickerMargin?uid=%s&sid=%s&ssid=%s"
        } else {
            "https://sticker-api.example/shadowAnchor/getStickerMargin?uid=%s&sid=%s&ssid=%s"
        }
    }

    fun getMaskInfo(): MutableLiveData<Pair<MaskState, MaskInfo?>> {
        return maskInfo
    }

    fun registerBroadcast() {
        disposableList.addAll(
            RxBus.getDefault().register(OP_OnLiveKitAppidChanged_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { e ->
                    onChannelChanged()
                }, RxUtils.errorConsumer(TAG)),
            RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { e ->
                    dataDisposable?.dispose()
                    // Disposing first stops a late response from overwriting CLEAR with
                    // CONFIGURED.
                    maskInfo.value = Pair(MaskState.CLEAR, null)
                }, RxUtils.errorConsumer(TAG))
        )

        // This covers the case where the user is already in another channel before any
        // appid-change event arrives.
        if (OPLiveKitFilter.isCurrentOtherChannel()) {
            onChannelChanged()
        }
    }

    private fun onChannelChanged() {
        if (OPLiveKitFilter.isCurrentOtherChannel()) {
            // DEFAULT is published first so the mask shows at the default position until the
            // response lands.
            maskInfo.value = Pair(MaskState.DEFAULT, null)
            requestData()
        }
    }

    private fun requestData() {
        // Cancelling the previous fetch stops an older channel's answer from arriving after a
        // newer one.
        dataDisposable?.dispose()

        // The placeholders are filled, in order, with the current top mic id, the top sid and the
        // sub sid.
        dataDisposable = RequestManager.instance().get<String, MaskInfoWrapper>(
            String.format(
                getMaskUrl(),
                ICoreManagerBase.getChannelLinkCore().currentTopMicId,
                ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid,
                ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
                ), CommonParamUtil.fillCommonParam(), object : ResponseParser<String, MaskInfoWrapper> {

            override fun parse(json: String): MaskInfoWrapper? {
                return BaseNetDataUtil.getMGson().fromJson(json, MaskInfoWrapper::class.java)
            }
        }).subscribe(Consumer<MaskInfoWrapper> { data ->
            MLog.info(TAG, "requestData: data = $data, valid = ${data.valid}")
            // An invalid response or a request error leaves the earlier DEFAULT state in place.
            if (data.valid) {
                maskInfo.value = Pair(MaskState.CONFIGURED, data.data)
            }
        }, RxUtils.errorConsumer(TAG)).also {
            // The request is also added to the composite, so onCleared cancels it along with the
            // bus subscriptions.
            disposableList.add(it)
        }
    }

    override fun onCleared() {
        // Disposes the bus subscriptions and any request still pending.
        disposableList.clear()
        super.onCleared()
    }
}
