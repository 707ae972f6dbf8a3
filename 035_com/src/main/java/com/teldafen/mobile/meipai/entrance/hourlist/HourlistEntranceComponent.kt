/*
 * Shows a small hourly-list entrance, made of an icon and an optional rank number, inside a
 * channel page. Tapping it opens HourlistMainActivity. When its view is created, it binds its
 * bus-event handlers, applies the status response held by IMPHourlistCore and asks the presenter
 * for fresh status. A successful channel join with a nonzero topSid triggers another query, but
 * only while the channel state is In_Channel. Every status response goes through
 * onHourlistReceive, which switches between the numbered icon and the plain icon. The event binder
 * is released in onDestroyView.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore
import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistStatusRspEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

@DelegateBind(presenter = HourlistEntrancePresenter::class)
class HourlistEntranceComponent : MvpFragment<HourlistEntrancePresenter, IHourlistEntranceView>() {
    val TxtPromptRank = "小时排名"
    val TxtPromptList = "小时榜"

    var rootView: View? = null
    var ivIcon: ImageView? = null
    var tvNumber: TextView? = null

    /**
     * The rank number starts hidden and becomes visible only when onHourlistReceive accepts a
     * rank.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_fragment_hourlist_entrance, container, false)


        ivIcon = rootView?.findViewById<ImageView>(R.id.meipai_hourlist_entrance_iv) as ImageView?
        tvNumber = rootView?.findViewById<TextView>(R.id.meipai_hourlist_entrance_tv) as TextView?

        tvNumber?.visibility = View.GONE;

        rootView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, HourlistMainActivity::class.java)
                val bundle = Bundle()
                // isAnchor tells the opened activity whether the presenter reports the current
                // user as the owner.
                bundle.putBoolean("isAnchor", mPresenter.isOwUser())
                intent.putExtras(bundle)
                activity?.startActivity(intent)
            }
        })


        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binder is created once per fragment instance and is reused if the view is recreated.
        if (mHourlistEntranceComponentSniperEventBinder == null) {
            mHourlistEntranceComponentSniperEventBinder = `HourlistEntranceComponent$$EventBinder`()
        }
        mHourlistEntranceComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)

        val core = CoreFactory.getCore(IMPHourlistCore::class.java)
        // A null hourlistRsp returns early in onHourlistReceive and leaves the views unchanged.
        onHourlistReceive(core.hourlistRsp)


        // activity!! throws if the fragment is not attached.
        mPresenter.queryHourlistStatus(activity!!)


    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // A join whose topSid is 0 triggers no query.
        if (busEventArgs.info.topSid == 0L) {
            return
        }

        // The query is sent only when the channel state is In_Channel.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() === ChannelState.In_Channel) {
            mPresenter.queryHourlistStatus(activity!!)
        }
    }


    companion object {
        val TAG = HourlistEntranceComponent::class.java.simpleName
        val d = MPExtensibleComponentConfig(1003, "Hourlist", null, 2, 3, 2, 500, null, null, 88)
        fun createComponent(): Fragment {
            return HourlistEntranceComponent()
        }
    }

    @BusEvent
    fun onHourlistReceive(event: HourlistStatusRspEvent?) {

        event ?: return

        // Example: with show 1, isShowRank true and rank 7, the number 7 appears on the numbered
        // icon. Rank 0 or 51, a show value other than 1, or isShowRank false hides the number and
        // restores the plain icon.
        if (event.show == 1 && event.rank in 1..50 && event.isShowRank) {

            tvNumber?.visibility = View.VISIBLE;
            tvNumber?.text = "${event.rank}";

            ivIcon?.setImageDrawable(resources.getDrawable(R.drawable.icon_hourlist_entrance_num))

        } else {
            tvNumber?.visibility = View.GONE;
            ivIcon?.setImageDrawable(resources.getDrawable(R.drawable.icon_hourlist_entrance))
        }
    }

    private var mHourlistEntranceComponentSniperEventBinder: EventBinder<HourlistEntranceComponent>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding here stops bus events from reaching the fragment after its views are gone.
        mHourlistEntranceComponentSniperEventBinder?.unBindEvent()
    }
}
