/*
 * View model for live-room popularity, scoped to a fragment through get. start subscribes once to
 * the server's popularity broadcast, and startQuery sends one query for the current channel. Both
 * results go through onPopularity, which publishes the value on popularityBroadcast when the JSON
 * belongs to the current top channel.
 */
package com.teldafen.mobile.heytap.core.popularity

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.teldafen.mobile.heytap.core.OPJsonMessage
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * 直播间人气：进频道时查询一次，之后跟随服务端的人气广播（只取当前频道的）。
 */
class HeyTapPopularityModel : ViewModel() {

    /** 回包与广播的 json：{"sid":..,"ssid":..,"popularity":..} */
    object Protocol {
        /**
         * The request, response and broadcast below share this max type and differ only in min
         * type.
         */
        const val MAX = 3124

        class QueryPopularityReq : OPJsonMessage(MAX, 1)

        class QueryPopularityResp : OPJsonMessage(MAX, 2)

        class PopularityBroadcast : OPJsonMessage(MAX, 3)
    }

    /**
     * Observers receive only the popularity number; sid and ssid are checked and then dropped.
     */
    val popularityBroadcast = MutableLiveData<Long>()
    private var broadcast: Disposable? = null
    private var query: Disposable? = null

    fun start() {
        // A second call is ignored while the subscription is held; onCleared disposes it but does
        // not reset the field.
        if (broadcast != null) return
        broadcast = ICoreManagerBase.getEntCore().registerBroadcast(Protocol.PopularityBroadcast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPopularity(it.message) }, RxUtils.errorConsumer(TAG))
    }

    fun startQuery() {
        // Drops any earlier reply still in flight, so a stale answer cannot follow the new one.
        cancelQuery()
        // Without a current channel, no query is sent.
        val channel = ICoreManagerBase.getChannelLinkCore().currentChannelInfo ?: return
        val req = Protocol.QueryPopularityReq().apply {
            // Body is {"sid":..,"ssid":..} taken from the current channel.
            message = JSONObject().put("sid", channel.topSid).put("ssid", channel.subSid).toString()
        }
        query = ICoreManagerBase.getEntCore().sendAsSingle(Protocol.QueryPopularityResp::class.java, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPopularity(it.message) }, RxUtils.errorConsumer(TAG))
    }

    fun cancelQuery() {
        query?.dispose()
        query = null
    }

    private fun onPopularity(json: String) {
        val obj = JSONObject(json)
        // A message that arrives after leaving the channel is ignored.
        val channel = ICoreManagerBase.getChannelLinkCore().currentChannelInfo ?: return
        // Only sid is compared, so a reply for another sub channel of the same top channel is
        // accepted; a missing sid reads as 0.
        if (obj.optLong("sid") != channel.topSid) return
        MLog.info(TAG, "popularity = $json")
        // A missing popularity field publishes 0.
        popularityBroadcast.value = obj.optLong("popularity")
    }

    override fun onCleared() {
        // Both disposables are released so no callback runs after the model is gone.
        cancelQuery()
        broadcast?.dispose()
    }

    companion object {
        private const val TAG = "HeyTapPopularityModel"

        /**
         * Repeated calls for the same fragment return the same instance.
         */
        fun get(fragment: Fragment): HeyTapPopularityModel =
            ViewModelProviders.of(fragment).get(HeyTapPopularityModel::class.java)
    }
}
