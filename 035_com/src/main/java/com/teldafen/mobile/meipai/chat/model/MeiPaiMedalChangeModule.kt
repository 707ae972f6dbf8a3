/*
 * Process-wide medal-changed flag with subscriptions to a medal change unicast and to channel join
 * and leave events. init clears earlier subscriptions before adding new ones, so repeated calls
 * don't stack. unInit drops the subscriptions.
 */
package com.teldafen.mobile.meipai.chat.model

import com.yy.ent.mobile.medal.domain.pb.nano.MeiPaiMedal
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.atomic.AtomicBoolean

object MeiPaiMedalChangeModule {

  fun init() {
    d.clear()
    d.add(ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiMedal.ChangeMedalUnicast::class.java)
        .subscribe(MeiPaiMedalChangeModuleInitClosure))
    d.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
        .subscribe(MeiPaiMedalChangeModuleInitClosure2))
    d.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
        .subscribe(MeiPaiMedalChangeModuleInitClosure3))
  }

  fun unInit() {
    d.clear()
  }

  fun query(): Boolean {
    return isMedalChange.get()
  }

  /**
   * 返回当前是否有勋章变化, 并清除该标记
   */
  fun queryAndClear(): Boolean {
    // Resets the flag atomically, so only one caller sees true for each change.
    return isMedalChange.compareAndSet(true, false)
  }

  private const val TAG = "MPCMMedalUnicast"

  private val d = CompositeDisposable()

  /**
   * Starts true, so the first check reports a change.
   */
  internal val isMedalChange = AtomicBoolean(true)

}
