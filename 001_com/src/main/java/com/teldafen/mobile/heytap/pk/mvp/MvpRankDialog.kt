/*
 * Shows an MVP ranking panel for the current channel PK, with one tab per team, inside the
 * dialog's container view. Checking a tab asks the PK core for the rank list. The reply arrives as
 * a bus event that replaces both team lists and the adapter's MVP pair, then updateData rebuilds
 * the rows for whichever tab is checked. The starting tab comes from the "isOurTeam" argument
 * written by newInstance and read in onCreate, which runs before initView. Replies only arrive
 * after onEventBind has attached the binder, and leaving the channel closes the dialog.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.pk.util.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.event.PkMvpRankListEvent
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpRankListItem
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore

/**
 * [MvpRankDialog] 排行榜弹窗
 */
class MvpRankDialog : MvpCommonDialog() {

    private var pannelView: View? = null
    /**
     * Defaults to true when the argument is missing, so a dialog created without newInstance opens
     * on our team's tab.
     */
    private var isOurTeam = true
    /**
     * Each list holds the last reply for one team, so updateData can pick the one that matches the
     * checked tab.
     */
    private val leftList = mutableListOf<PkMvpRankListItem>()
    private val rightList = mutableListOf<PkMvpRankListItem>()
    private var adapter: MvpRankAdapter? = null
    private var mListView: RecyclerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOurTeam = arguments?.getBoolean("isOurTeam", true) ?: true

    }

    override fun initView() {
        super.initView()
        // Inflated without a parent so that the LayoutParams below set its size: full width and a
        // fixed height of 461.66dp converted to pixels.
        pannelView = layoutInflater.inflate(R.layout.op_mvp_rank_ly, null)
        val ctx = context!!
        adapter = MvpRankAdapter(ctx)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ResolutionUtils.convertDpToPixel(461.66f, BasicConfig.getInstance().appContext).toInt()
        )
        // mMvpFragmentView is inherited; if it is null the panel is never attached, though lookups
        // on pannelView still succeed.
        val parent = mMvpFragmentView
        parent?.addView(pannelView, layoutParams)
        mListView = pannelView?.findViewById(R.id.rank_list_view)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mListView?.layoutManager = layoutManager
        mListView?.adapter = adapter
        setFont()

        val radio = requireView().findViewById<RadioGroup>(R.id.rgTablebar)
        // Every tab change sends a new request using the current channel's top and sub ids, and
        // the shown rows change only when the reply event arrives.
        radio.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group: RadioGroup?, checkedId ->
            MLog.info(TAG, checkedId.toString() + " is selected")
            val channelMode = ICoreManagerBase.getCore(IChannelLinkCore::class.java).getCurrentChannelInfo()
            ICoreManagerBase.getCore(IChannelPKCore::class.java).reqPkMvpRankList(channelMode.topSid, channelMode.subSid)
        })

        // Runs after the listener is set, so checking the starting tab also sends the first
        // request.
        if (isOurTeam) {
            (requireView().findViewById<View>(R.id.we_team_radbtn) as UnderLineRadioBtn).isChecked = true
        } else {
            (requireView().findViewById<View>(R.id.other_team_radbtn) as UnderLineRadioBtn).isChecked = true
        }

        // Shows the dividing line while the first attached child's top is at least ItemPadingTop,
        // and hides it otherwise. With no child the top counts as 0 and the line is hidden.
        // Example: a 12dp threshold is 36px at 3x density, so a top of 40px shows the line and a
        // top of 20px hides it.
        mListView?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val itemview = mListView?.getChildAt(0)
                if ((itemview?.top?.toFloat() ?: 0F) >= ItemPadingTop) {
                    val view = requireView().findViewById<View>(R.id.list_dividing_line)
                    if (view.visibility != View.VISIBLE) {
                        view.visibility = View.VISIBLE
                    }
                } else {
                    val view = requireView().findViewById<View>(R.id.list_dividing_line)
                    if (view.visibility != View.GONE) {
                        view.visibility = View.GONE
                    }
                }

            }
        })
    }

    private fun setFont() {
        OPFontUtil.setFont(pannelView?.findViewById(R.id.Rank_title), true)
        OPFontUtil.setFont(pannelView?.findViewById(R.id.we_team_radbtn))
        OPFontUtil.setFont(pannelView?.findViewById(R.id.other_team_radbtn))
    }

    /**
     * Picks the list for the checked tab and toggles the empty placeholder. The first item is
     * wrapped in an MvpRankFirstItemView filled by cover, and the rest are passed as they are. An
     * end marker is added only when there are more than ShowEndViewSize rows: 6 items give 7
     * entries, while 5 items give 5 entries and no marker.
     */
    private fun updateData() {
        val isLeft = (requireView().findViewById<View>(R.id.we_team_radbtn) as UnderLineRadioBtn).isChecked
        val itemList = if (isLeft) leftList else rightList
        if (itemList.isEmpty()) {
            // With no rows there is nothing to separate, so the divider is hidden whatever the
            // scroll listener last set.
            requireView().findViewById<View>(R.id.list_dividing_line).visibility = View.GONE
            val rankEmpty: LinearLayout = requireView().findViewById(R.id.rank_empty)
            rankEmpty.visibility = View.VISIBLE
        } else {
            val rankEmpty: LinearLayout = requireView().findViewById(R.id.rank_empty)
            rankEmpty.visibility = View.GONE
        }
        var index = 0
        val convertModel = mutableListOf<Any>()
        itemList.forEach {
            if (index == 0) {
                convertModel.add(MvpRankFirstItemView().also { m ->
                    m.cover(it)
                })
            } else {
                convertModel.add(it)
            }
            index++
        }
        if (convertModel.size > ShowEndViewSize) {
            convertModel.add(MvpRankItemDataIsEndView())
        }
        // The adapter is also told whether our team's tab is the one being shown.
        adapter?.setData(convertModel, (requireView().findViewById<View>(R.id.we_team_radbtn) as UnderLineRadioBtn).isChecked)

    }

    /**
     * Handled synchronously. Both lists are cleared before filling, so no entries from an earlier
     * reply survive.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", sync = true)
    fun onRecieveRankList(event: PkMvpRankListEvent) {
        MLog.info(TAG, "onRecieveRankList  " + event)
        leftList.clear()
        rightList.clear()
        leftList.addAll(event.leftList)
        rightList.addAll(event.rightList)
        // The MVP pair is set before updateData so that it is already in place when the rows are
        // rebuilt.
        adapter?.setMvps(event.pkTmvp, event.pkWmvp)
        updateData()
    }

    @BusEvent(sync = true)
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // dismissAllowingStateLoss does not throw if the fragment state has already been saved.
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(isOurTeam: Boolean): MvpCommonDialog {
            return MvpRankDialog().also { m ->
                m.arguments = Bundle().also { b ->
                    b.putBoolean("isOurTeam", isOurTeam)
                }
            }
        }

        const val TAG = "MvpRankDialog"
        const val ShowEndViewSize =5;

    }
    /**
     * The scroll divider threshold: 12dp in pixels, worked out from the app context when the
     * dialog is constructed.
     */
    private val ItemPadingTop = ResolutionUtils.convertDpToPixel(12f, BasicConfig.getInstance().appContext)
    private var mMvpRankDialogSniperEventBinder: EventBinder? = null
    /**
     * The binder is created on the first bind only and reused on later binds. onEventUnBind
     * releases it.
     */
    override fun onEventBind() {
        super.onEventBind()
        if(mMvpRankDialogSniperEventBinder == null){
            mMvpRankDialogSniperEventBinder = `MvpRankDialog$$EventBinder`()
        }
            mMvpRankDialogSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mMvpRankDialogSniperEventBinder?.unBindEvent()
    }

}
