/*
 * Reports audience live-room events to the statistics core under event id 10101, and the label
 * tells the actions apart. intoLiveRoom and clickPublicChat attach the current top sid and anchor
 * id, falling back to 0 when there is no channel core or channel info. liveEntryType keeps the
 * entry source from enterLiveRoomFrom until leaveChannel resets it.
 */
package com.teldafen.mobile.meipai.channel.statistic

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.statistic.IHiidoStatisticNewCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object MPAudienceLiveStatistic {

    /**
     * -1 means no entry source is recorded. It is set by enterLiveRoomFrom and reset by
     * leaveChannel.
     */
    var liveEntryType : Int = -1

    fun intoLiveRoom() {
        val channelCore: IChannelLinkCore? = ICoreManagerBase.getChannelLinkCore()
        val topSid = channelCore?.currentChannelInfo?.topSid ?: 0L
        val eventId = "10101"
        val label = "0001"
        sendStatistic(
            eventId, label, mapOf(
                "cid" to eventId, //模块id
                "sid" to topSid.toString(), //频道
                "event" to "直播间",//事件描述
                "label" to label,
                "anchorid" to (channelCore?.currentTopMicId ?: 0L).toString() //主播id
            )
        )
    }

    fun clickPublicChat() {
        val channelCore: IChannelLinkCore? = ICoreManagerBase.getChannelLinkCore()
        val topSid = channelCore?.currentChannelInfo?.topSid ?: 0L
        val eventId = "10101"
        val label = "0002"
        sendStatistic(
            eventId, label, mapOf(
                "cid" to eventId, //模块id
                "sid" to topSid.toString(), //频道
                "event" to "直播间",//事件描述
                "label" to label,
                "anchorid" to (channelCore?.currentTopMicId ?: 0L).toString() //主播id
            )
        )
    }

    fun clickShare() {
        // Sent with no extra fields, because args defaults to an empty map.
        sendStatistic("10101", "0006")
    }


    fun clickAnchorFollow(anchorUid: Long) {
        val channelCore: IChannelLinkCore? = ICoreManagerBase.getChannelLinkCore()
        // The event is sent only after the video info query succeeds, with its tag added as
        // tag_id. If the query fails, nothing is sent and the error goes to the error consumer.
        MPVideoInfoMgr.queryVideoInfo(anchorUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The channel info is read inside the callback, so sid reflects the channel
                    // when the query completes, not when the click happened.
                    val topSid = channelCore?.currentChannelInfo?.topSid ?: 0L
                    val eventId = "10101"
                    val label = "0007"
                    sendStatistic(
                        eventId, label, mapOf(
                            "aid" to anchorUid.toString(),//主播id
                            "cid" to eventId,//模块id
                            "sid" to topSid.toString(),
                            "event" to "直播间",//事件描述：
                            "label" to label,
                            "tag_id" to it.tag,
                        )
                    )
                },
                RxUtils.errorConsumer("ScreenRotateUtil")
            )

    }

    fun enterLiveRoomFrom(entryType : Int) {
        liveEntryType = entryType
        val eventId = "10101"
        val label = "0008"
        sendStatistic(
            eventId, label, mapOf(
                "cid" to eventId, //模块id
                "event" to "直播间",//事件描述
                "label" to label,
                "live_entry_type" to entryType.toString()//进入直播间来源，入口类型
            )
        )
    }

    fun leaveChannel() {
        liveEntryType = -1
    }

    /**
     * Looks up the statistics core and casts it on every call, then forwards the id, the option
     * and the fields unchanged.
     */
    internal fun sendStatistic(id : String, option : String , args : Map<String , String> = emptyMap()) {
        (ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java) as IHiidoStatisticNewCore).sendEventStatistic(id, option, args)
    }

}
