/*
 * Viewing room that wraps the parent room, adds the vivo components factory to the root maker, and
 * ties a channel heartbeat to channel events. Bus events reach it through the generated
 * EventBinder. onEventBind creates that binder once and binds it, which subscribes to the join and
 * leave events, and onEventUnBind releases the subscriptions. A successful join starts the
 * heartbeat with the channel's top and sub ids, and leaving the channel stops it.
 */
package com.teldafen.mobile.vivo.template.audience

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.ComponentsFactoryIpml_vivo
import com.teldafen.mobile.vivo.channel.pcu.VivoChannelReportImpl
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog

class VivoAudienceViewingRoom(private val parentInRoom: IViewingRoom<IChannelBaseParam>) :
  DLViewingRoom(parentInRoom), EventCompat {

  companion object {
    private const val TAG = "MeiPaiAudienceViewingRoom"
  }

  init {
    // Runs once for each room instance, during construction.
    root.maker.addFactory(ComponentsFactoryIpml_vivo() as ComponentsFactory)
  }

  /**
   * vivo 进房加入频道
   */
  @BusEvent
  fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
    val channelInfo = busEventArgs.info
    MLog.info(TAG, "onJoinChannelSuccess: channelInfo = $channelInfo")
    VivoChannelReportImpl.startHeartBeat(channelInfo.topSid, channelInfo.subSid)
  }

  @BusEvent
  fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
    MLog.info(TAG, "onLeaveCurrentChannel")
    VivoChannelReportImpl.stopHeartBeat()
  }

  /**
   * Created on first bind and reused after that, so repeated binds share one binder.
   */
  private var mVivoAudienceViewingRoomSniperEventBinder: EventBinder<VivoAudienceViewingRoom>? = null

  /**
   * RxBus subscriptions are made in the $$EventBinder class, bound here.
   */
  override fun onEventBind() {
    if (mVivoAudienceViewingRoomSniperEventBinder == null) {
      mVivoAudienceViewingRoomSniperEventBinder = `VivoAudienceViewingRoom$$EventBinder`()
    }
    // The binder ignores a second bind while it is already bound.
    mVivoAudienceViewingRoomSniperEventBinder!!.bindEvent(this)
  }

  override fun onEventUnBind() {
    // Does nothing if bind was never called.
    mVivoAudienceViewingRoomSniperEventBinder?.unBindEvent()
  }
}
