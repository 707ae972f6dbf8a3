/*
 * Shows a fixed-size image entry that, once its view exists, binds itself to bus events and asks
 * the presenter to query data. When a FirstChargeStatusRspEvent arrives with code 0 and status 0,
 * the presenter loads the event's picture into the image and a click listener is installed. A
 * click sends a user who is not logged in to login, and otherwise records a statistic event and
 * opens the event's url in a web view. The event binding is set up in onViewCreated and released
 * in onDestroyView, so the two bracket the view's lifetime.
 */
package com.teldafen.mobile.meipai.entrance.recharge

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

@DelegateBind(presenter = FirstChargeEntrancePresenter::class)
class FirstChargeEntranceComponent : MvpFragment<FirstChargeEntrancePresenter, IFirstChargeEntranceView>(), IFirstChargeEntranceView {
    /**
     * Assigned in onCreateView, which runs before onViewCreated binds events, so the event handler
     * can use it.
     */
    private lateinit var rootView: ImageView

    companion object {
        const val TAG ="FirstChargeEntranceComponent"

        val  d = MPExtensibleComponentConfig(1001, "FirstCharge", null, 1, 4, 3, 500, null, null, 99)

        /**
         * Returns a new instance with no arguments; nothing is passed in through a Bundle.
         */
        fun createComponent(): Fragment {
            return FirstChargeEntranceComponent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // activity!! throws if the fragment is not attached when the view is built.
        rootView = ImageView(activity!!)
        // ViewGroup.LayoutParams takes pixel sizes, so the entry is 200 by 200 pixels regardless
        // of screen density.
        rootView.layoutParams = ViewGroup.LayoutParams(200, 200)
        return rootView
    }

    /**
     * Kept across view recreations, so only the first onViewCreated creates it and later calls
     * rebind the same binder.
     */
    private var mFirstChargeEntranceComponentSniperEventBinder: EventBinder<FirstChargeEntranceComponent>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mFirstChargeEntranceComponentSniperEventBinder == null)
            mFirstChargeEntranceComponentSniperEventBinder = `FirstChargeEntranceComponent$$EventBinder`()
        mFirstChargeEntranceComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // The query is sent only after the binder is attached, so its response event already has a
        // receiver.
        mPresenter.queryData(activity!!)
    }

    @BusEvent
    fun onFirstChargeReceive(event: FirstChargeStatusRspEvent) {
        MLog.info(FirstChargeEntrancePresenter.TAG, "onFirstChargeReceive $event")
        // Only code 0 with status 0 does anything; other codes or statuses leave the icon and any
        // earlier listener unchanged.
        when (event.code) {
            0 -> {
                if (event.status == 0) {
                    val pic = event.pic
                    val url = event.url
                    presenter.updateEntryIcon(activity!!, pic, rootView)
                    // The listener captures pic and url from this event; a later qualifying event
                    // replaces it with new values.
                    rootView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View) {
                            // Login is checked at click time, not when the event arrives.
                            if (!LoginUtil.isLogined()) {
                                var api = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                                (api!! as NavigationUtilApi).toLogin(activity as Context, true, false)
                                // Returning here means no statistic is sent and no web view opens
                                // for a user who is not logged in.
                                return
                            }
                            (ICoreManagerBase.getCore(IHiidoStatisticCore::class.java) as IHiidoStatisticCore).sendEventStatistic("10102", "0001")
                            (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java) as NavigationUtilApi).toJSSupportedWebView(activity as Activity?, url, "新人大礼包")
                        }
                    })
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binder is unbound but kept, so a recreated view reuses it in onViewCreated.
        mFirstChargeEntranceComponentSniperEventBinder?.unBindEvent()
    }
}
