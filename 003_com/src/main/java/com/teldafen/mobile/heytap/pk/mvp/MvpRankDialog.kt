/*
 * Shows a two-tab MVP rank list for a PK match: the "we team" tab shows leftList and the other tab
 * shows rightList. initView builds the panel and adapter, then checks the starting tab. That fires
 * the tab listener, which redraws from the cached lists and asks IChannelPKCore for a fresh list
 * for the current channel. The reply arrives through the event binder in onRecieveRankList, which
 * replaces both caches and calls updateData to rebuild the adapter rows. Scroll offset in moveTop
 * toggles a divider line, and leaving the channel dismisses the dialog.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.gift.widget.UnderLineRadioBtn
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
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
 * Mvp排行榜
 */
class MvpRankDialog : MvpCommonDialog() {

    /**
     * Scroll distance in pixels (12dp) past which the divider under the tabs is shown.
     */
    private val ItemPadingTop = ResolutionUtils.convertDpToPixel(12f, BasicConfig.getInstance().appContext)
    private var pannelView: View? = null
    /**
     * Chooses which tab starts checked; it stays true unless the arguments say otherwise.
     */
    private var isOurTeam: Boolean = true
    companion object {
        const val TAG = "MvpRankDialog"
        @JvmStatic
        fun newInstance(isOurTeam: Boolean): MvpCommonDialog {
            val dialog = MvpRankDialog()
            val args = Bundle()
            args.putBoolean("isOurTeam", isOurTeam)
            dialog.arguments = args
            return dialog
        }

        /**
         * The end-of-list row is appended only when the display list has more than this many rows.
         * For example, six ranked users give seven rows with the marker, while five users give
         * none.
         */
        const val ShowEndViewSize = 5
    }
    /**
     * Cached rows for each team, replaced whole on every rank-list event and read by updateData
     * for the checked tab.
     */
    private val leftList = mutableListOf<PkMvpRankListItem>()
    private val rightList = mutableListOf<PkMvpRankListItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isOurTeam = it.getBoolean("isOurTeam", true)
        }
    }

    private var adapter: MvpRankAdapter? = null
    private var mListView: RecyclerView? = null
    override fun initView() {
        super.initView()
        pannelView = layoutInflater.inflate(R.layout.op_mvp_rank_ly, null)
        // The panel gets a fixed height of 461.66dp converted to pixels, rather than wrapping its
        // content.
        val psddingTop: Float = ResolutionUtils.convertDpToPixel(461.66f, BasicConfig.getInstance().appContext)
        adapter = MvpRankAdapter(context!!)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, psddingTop.toInt())
        mMvpFragmentView?.addView(pannelView, layoutParams)
        mListView = pannelView?.findViewById(R.id.rank_list_view)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mListView?.layoutManager = linearLayoutManager
        mListView?.adapter = adapter
        //设置字体
        setFont()

        // On a tab change, the scroll offset restarts from zero so the divider logic begins over.
        // The cached list is shown at once, and a fresh request is sent whose reply lands in
        // onRecieveRankList.
        view!!.findViewById<RadioGroup>(R.id.rgTablebar).setOnCheckedChangeListener { _, checkedId ->
            MLog.info(TAG, "$checkedId is selected")
            moveTop = 0
            updateData()
            val channelInfo = (ICoreManagerBase.getCore(IChannelLinkCore::class.java) as IChannelLinkCore).currentChannelInfo
            (ICoreManagerBase.getCore(IChannelPKCore::class.java) as IChannelPKCore).reqPkMvpRankList(channelInfo.topSid, channelInfo.subSid)
        }

        // Checking a tab here fires the listener registered just above, so it must stay after that
        // registration; this is what triggers the first display and the first request.
        if (isOurTeam) {
            (view!!.findViewById<UnderLineRadioBtn>(R.id.we_team_radbtn)).isChecked = true
        } else {
            (view!!.findViewById<UnderLineRadioBtn>(R.id.other_team_radbtn)).isChecked = true
        }
        // moveTop adds up every dy to track how far the list has scrolled. With ItemPadingTop of
        // 36px, scrolling down 40 shows the divider, and scrolling back up 10 (leaving 30) hides
        // it again.
        mListView?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                moveTop += dy
                if (moveTop >= ItemPadingTop) {
                    val dividingLine = view!!.findViewById<View>(R.id.list_dividing_line)
                    if (dividingLine.visibility != View.VISIBLE) {
                        dividingLine.visibility = View.VISIBLE
                    }

                } else {
                    val dividingLine = view!!.findViewById<View>(R.id.list_dividing_line)
                    if (dividingLine.visibility != View.GONE) {
                        dividingLine.visibility = View.GONE
                    }
                }

            }
        })
        darkTheme()
    }


    /**
     * Picks white tab text and the dark empty icon in dark theme, or black text and the normal
     * icon otherwise.
     */
    override fun darkTheme() {
        val dark = isDarkTheme()
        when {
            dark -> {
                view!!.findViewById<UnderLineRadioBtn>(R.id.we_team_radbtn).setTextDefaultColor(Color.parseColor("#FFFFFF"))
                view!!.findViewById<UnderLineRadioBtn>(R.id.other_team_radbtn).setTextDefaultColor(Color.parseColor("#FFFFFF"))
                view!!.findViewById<ImageView>(R.id.mvp_rank_empty_iv).setImageDrawable(context?.resources?.getDrawable(R.drawable.op_empty_icon_dark))
            }
            !dark -> {
                view!!.findViewById<UnderLineRadioBtn>(R.id.we_team_radbtn).setTextDefaultColor(Color.parseColor("#000000"))
                view!!.findViewById<UnderLineRadioBtn>(R.id.other_team_radbtn).setTextDefaultColor(Color.parseColor("#000000"))
                view!!.findViewById<ImageView>(R.id.mvp_rank_empty_iv).setImageDrawable(context?.resources?.getDrawable(R.drawable.op_empty_icon))
            }
        }
    }

    private fun setFont() {
        OPFontUtil.setFont(pannelView?.findViewById<TextView>(R.id.Rank_title), true)
        OPFontUtil.setFont(pannelView?.findViewById<RadioButton>(R.id.we_team_radbtn), true)
        OPFontUtil.setFont(pannelView?.findViewById<RadioButton>(R.id.other_team_radbtn), true)
    }

    /**
     * Running sum of vertical scroll deltas, reset to zero whenever the tab changes.
     */
    private var moveTop: Int = 0

    /**
     * Rebuilds the adapter rows from the checked tab's cache. An empty cache hides the divider and
     * shows the empty-state layout; otherwise the empty state is hidden.
     */
    private fun updateData() {

        val list = if (view!!.findViewById<UnderLineRadioBtn>(R.id.we_team_radbtn).isChecked) leftList else rightList
        if (list.isEmpty()) {
            val dividingLine = view!!.findViewById<View>(R.id.list_dividing_line)
            if (dividingLine.visibility != View.GONE) {
                dividingLine.visibility = View.GONE
            }
            val rankEmpty = view!!.findViewById<LinearLayout>(R.id.rank_empty)
            if (rankEmpty.visibility != View.VISIBLE) {
                rankEmpty.visibility = View.VISIBLE
            }
        } else {
            val rankEmpty = view!!.findViewById<LinearLayout>(R.id.rank_empty)
            if (rankEmpty.visibility != View.GONE) {
                rankEmpty.visibility = View.GONE
            }
        }
        val opList = mutableListOf<PkMvpRankListItem>()
        // The first entry is copied into an MvpRankFirstItemView so the adapter draws it with the
        // header layout. The cached items themselves are left unchanged.
        list.forEachIndexed { index, it ->
            if (index == 0) {
                val mvpRankFirstItemView = MvpRankFirstItemView()
                mvpRankFirstItemView.cover(it)
                opList.add(mvpRankFirstItemView)
            } else {
                opList.add(it)
            }
        }
        if (opList.size > ShowEndViewSize) {
            val endItems = MvpRankItemDataIsEndView()
            opList.add(endItems)
        }

        // The adapter also learns which tab is shown, since the same rows are used for both teams.
        adapter?.setData(opList, view!!.findViewById<UnderLineRadioBtn>(R.id.we_team_radbtn).isChecked)
    }


    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", sync = true)
    fun onRecieveRankList(event: PkMvpRankListEvent) {
        MLog.info(TAG, "onRecieveRankList  $event")
        leftList.clear()
        rightList.clear()
        leftList.addAll(event.leftList)
        rightList.addAll(event.rightList)
        adapter?.setMvps(event.pkTmvp, event.pkWmvp)
        updateData()
    }


    @BusEvent(sync = true)
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        dismissAllowingStateLoss()
    }


    private var mMvpRankDialogSniperEventBinder: `MvpRankDialog$$EventBinder`? = null

    /**
     * The binder is created once and reused, and its compareAndSet guard makes repeated bind calls
     * harmless.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mMvpRankDialogSniperEventBinder == null) {
            mMvpRankDialogSniperEventBinder = `MvpRankDialog$$EventBinder`()

        }
        mMvpRankDialogSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mMvpRankDialogSniperEventBinder != null) {
            mMvpRankDialogSniperEventBinder!!.unBindEvent()
        }
    }

}
