/*
 * Shows a fan-list entry view with an anchor's diamond count and, when a link is known, opens that
 * link in a web view on click. onViewCreated binds the bus event handlers and asks the presenter
 * to query, and the result comes back as a FanlistEntranceData bus event that sets the visibility,
 * count text and click target. Joining a channel triggers a fresh query, leaving one hides the
 * view, and onDestroyView unbinds the events.
 */
package com.teldafen.mobile.meipai.entrance.fanlist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.fanlist.event.FanlistEntranceData
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

@DelegateBind(presenter = FanlistEntrancePresenter::class)
class FanlistEntranceComponent : MvpFragment<FanlistEntrancePresenter, IFanlistEntranceView>() {

  companion object {
    val TAG = "FanlistEntranceComponent"

    fun createComponent(): Fragment {
      return FanlistEntranceComponent()
    }
  }

  lateinit var rootView:View
  lateinit var tv: TextView

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    rootView = inflater.inflate(R.layout.meipai_fragment_fanlist_entrance, container, false)
    tv = rootView.findViewById<View>(R.id.tvFanlistDiamonCount) as TextView
    tv.gravity = Gravity.CENTER_VERTICAL

    // If the presenter already holds data from an earlier query, the click target is restored on
    // the new view right away.
    mPresenter.anchorDiamond?.let {
      setClick(it)
    }

    return rootView
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // bind the generated bus event binder lazily
    if (mFanlistEntranceComponentSniperEventBinder == null) {
      // The binder is created once and reused, because onDestroyView only unbinds it and the next
      // onViewCreated binds it again.
      mFanlistEntranceComponentSniperEventBinder = `FanlistEntranceComponent$$EventBinder`()
    }
    mFanlistEntranceComponentSniperEventBinder!!.bindEvent(this)
    // activity!! requires the fragment to be attached to an activity when the query starts.
    mPresenter.queryAnchorDiamond(activity!!)
  }

  @BusEvent
  fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
    MLog.info(FanlistEntranceComponent.TAG, "------------->onJoinChannelSuccess")
    mPresenter.queryAnchorDiamond(activity!!)
  }

  @BusEvent
  fun onLeveaChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
    MLog.info(FanlistEntranceComponent.TAG, "------------->onLeveaChannel")
    rootView.visibility = View.GONE
  }

  @BusEvent
  fun onFanlistDataReceive(event: FanlistEntranceData) {
    if (event.dimonCount > 0) {
      rootView.visibility = View.VISIBLE

      // Counts of 10,000,000 and above are shown in units of 10,000 with one decimal and the 万
      // suffix, so 12,345,678 becomes 1234.6万; smaller counts such as 9,999,999 are shown in full.
      val count = if (event.dimonCount >= 10000000) {
        "${String.format("%.1f", event.dimonCount / 10000.0)}万"
      } else {
        event.dimonCount.toString()
      }

      tv.text = count

      // With an empty url, any click listener set earlier stays in place.
      if (!StringUtils.isEmpty(event.url)) {
        setClick(event)
      }
    } else {
      // A zero or negative count hides the whole entry.
      rootView.visibility = View.GONE
    }
  }

  private var mFanlistEntranceComponentSniperEventBinder: EventBinder<FanlistEntranceComponent>? = null

  private fun setClick(event:FanlistEntranceData) {
    rootView.setOnClickListener {
      MLog.info(TAG,"fanlist url=${event.url}")
      val ntApi = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
      ntApi.toJSSupportedWebView(activity, event.url, "粉丝榜")
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    mFanlistEntranceComponentSniperEventBinder?.unBindEvent()
  }
}
