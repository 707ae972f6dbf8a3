/*
 * Extends the shared rich-top header with a live-ranking button, a week-star entry and
 * custom-coloured contribution text for a live room. When the view is created, and on each
 * channel-info update event, it asks OppoLiveRankModel for the current anchor's rank. It also
 * subscribes to two model streams: rank changes, applied only when their aid matches
 * currentAnchorId, and rank notices, which are re-posted on RxBus as BannerInfo. The anchor id,
 * the button's label and visibility, and several disposables are shared state: leaving a channel
 * resets the anchor id to 0 and disposes the rank streams, and onDestroy disposes everything.
 * Week-star data is queried five seconds after isRequest, and a live-finish broadcast closes the
 * week-star fragment if it is showing.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankRsp_EventArgs
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.revenue.liverank.OppoLiveRankActivity
import com.teldafen.mobile.heytap.component.revenue.liverank.OppoLiveRankModel
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yy.ent.mobile.oppo.rank.domain.proto.nano.OppoRank
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.richtop.RichTopAccess
import com.yy.mobile.ui.richtop.RichTopAccess.EnvType
import com.yy.mobile.ui.richtop.core.IRichTopCore
import com.yy.mobile.ui.weekstar.WeekStarController
import com.yy.mobile.ui.weekstar.core.IWeekStarCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore
import com.yymobile.core.channelofficialInfo.OfficialInfo
import com.yymobile.core.statistic.OppoHiidoReport

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import com.yy.mobile.RxBus
import com.yy.mobile.ui.banner.BannerInfo

/**
 * Open so that subclasses can override getRankNum; the EnvType is passed unchanged to
 * RichTopAccess.
 */
open class OppoRichTopAccess(type: EnvType) : RichTopAccess(type) {

    companion object {
        const val TAG = "OppoRichTopAccess"
    }

    private var tvRankLive: TextView? = null
    private var weekStarTv: TextView? = null
    private var isInRank: Boolean = false
    private var oppoLiveRankModel: OppoLiveRankModel? = null
    /**
     * Holds the one-shot anchor rank request; each getRankNum call disposes the previous one
     * before storing the new one.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription to rank notices that become banners; replaced, with the old one disposed, on
     * every registerRankNotify call.
     */
    private var notifyDisposable: Disposable? = null
    /**
     * Subscription to rank-change pushes; replaced, with the old one disposed, on every
     * registerRankChangeNotify call.
     */
    private var notifyChangeDisposable: Disposable? = null
    /**
     * Anchor whose rank is shown, with 0 meaning none; set only by getRankNum, reset by
     * onleaveCurrentChannel, and compared against the aid of each rank-change push.
     */
    private var currentAnchorId: Long = 0

    /**
     * Holds the live-finish broadcast subscription made in onViewCreated; disposed only in
     * onDestroy.
     */
    private var d: Disposable? = null
    /**
     * Collects the winner-gift subscriptions added by isRequest; clear() in onDestroy disposes
     * them but leaves the container usable.
     */
    private var compositedisable: CompositeDisposable = CompositeDisposable()

    @SuppressLint("InflateParams")
    override fun createView(inflater: LayoutInflater, container: ViewGroup, entType: EnvType?): View {
        // Inflates with a null root, so layout params from container are not applied; the lint
        // suppression above covers this.
        return inflater.inflate(R.layout.op_layout_richtop_view, null)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.tvRankLive = view?.findViewById(R.id.tv_rank_live)
        this.weekStarTv = view?.findViewById(R.id.weekstarTv)
        OPFontUtil.setFont(this.tvRankLive, true)
        OPFontUtil.setFont(this.tvRichTop, true)
        OPFontUtil.setFont(this.weekStarTv, true)
        // Sets the default label with no number and a 16dp icon; the button stays hidden until a
        // rank response reports status 1.
        resetRankLiveText("排行榜",0)
        // The top-mic id may be null or 0, in which case getRankNum returns without requesting
        // anything.
        val anchorId:Long? = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        getRankNum(anchorId)
        // The notification streams are registered after the first rank request, and both are
        // registered again on every channel-info update.
        registerRankNotify()
        registerRankChangeNotify()

        weekStarTv?.setOnClickListener {
            // 点击进入周星榜详情
            onShowWeekStarFragment()
        }

        // 监听直播结束
        d = ICoreManagerBase.getEntCore()
                .registerBroadcast(ClientVideo.LiveFinishNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "LiveFinishNotify: resp = $it")
                    val activity = this.activity
                    if (activity != null && activity is FragmentActivity) {
                        val fm = activity.supportFragmentManager
                        // The tag must match the one used in onShowWeekStarFragment, or the
                        // fragment is not found and is not dismissed.
                        var fragment: Fragment? = fm.findFragmentByTag("HeyTapWeekStarFragment")
                        if (fragment != null && (fragment as HeyTapWeekStarFragment).isShowing()) {
                            (fragment as HeyTapWeekStarFragment).dismissAllowingStateLoss()
                        }
                    }
                }, {
                    MLog.error(TAG, "LiveFinishNotify: error = ${it.message}")
                })
    }

    private fun resetRankLiveText(txt: String, num: Int) {
        // Requires an attached activity, because activity!! throws otherwise; it is called from
        // onViewCreated.
        var leftDrawable: Drawable = activity!!.resources.getDrawable(R.drawable.ic_liverank)
        // setCompoundDrawables draws using the drawable's own bounds, so the icon is sized here to
        // a 16dp square.
        var compoundPadding = DensityUtils.dp2px(16F)
        leftDrawable.setBounds(0, 0, compoundPadding, compoundPadding)

        tvRankLive?.setCompoundDrawables(leftDrawable, null, null, null)
        // For example, ("排行榜", 0) gives the label plus a trailing space, and num 3 gives "排行榜 3".
        tvRankLive?.text = "$txt ${if(num > 0) num.toString() else ""}"
        tvRankLive?.visibility = View.GONE //默认隐藏排行榜按钮
    }

    override fun isRequest(anchorId: Long){
        // A non-positive anchor id hides the week-star layout and leaves isNeedReq unchanged.
        if(anchorId <= 0){
            hideWeekStarLayout()
        } else {
            //如果已进入官方频道，则不会请求周星榜排名
            val topSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
            // In an official channel (a topSid with official program info), the week-star layout
            // is hidden and nothing is queried.
            if (topSid > 0L) {
                val officialProgramInfo: OfficialInfo? = (ICoreManagerBase.getCore(IChannelOfficialInfoCore::class.java) as IChannelOfficialInfoCore).getOfficialProgramInfo(topSid)
                if (officialProgramInfo != null) {
                    hideWeekStarLayout()
                    return
                }
            }
            // Both queries run after a 5000 ms delay on the base class handler: the week-star rank
            // for this anchor, and the winner-gift result, which is handed back to the core's
            // weekWinnerData.
            handler.postDelayed({
                (ICoreManagerBase.getCore(IWeekStarCore::class.java) as IWeekStarCore).queryWeekStar(anchorId)
                compositedisable.add(
                        (ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java) as IHeyTapWeekStarCore).onQueryWinnerGift()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    MLog.info(TAG,it.toString())
                                    (ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java) as IHeyTapWeekStarCore).weekWinnerData(it.mlist)
                                }, {
                                    MLog.info(TAG,it.toString())
                                })
                )
            }, 5000)
            // Cleared as soon as the request is scheduled, not when the delayed queries run.
            isNeedReq = false
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
    }

    override fun initWeekStar() {
        // The controller and the weekly-gift query are created at most once, until
        // weekStarController becomes null again.
        if (weekStarController == null) {
            val controller = WeekStarController()
            controller.attach(activity)
            controller.create(null, null)
            weekStarController = controller
            (ICoreManagerBase.getCore(IWeekStarCore::class.java) as IWeekStarCore).queryPMobGetWeeklyGiftReq()
        }
    }

    override fun createRichTopFragment(): Fragment {
        return OppoRichTopFragment()
    }

    private fun showRankActivity(type: String) {
        if(!checkActivityValid()){
            return
        }
        OppoLiveRankActivity.start(activity, type)
    }

    override fun setRichText(s: String?): SpannableStringBuilder {
        // Requires the formatted text to have at least four characters, since insert(4) throws
        // otherwise. Characters 0–3 are gold, two spaces go in at index 4, and everything from
        // index 4 to the end is white.
        val richTopRichText: SpannableStringBuilder = SpannableStringBuilder(activity!!.resources.getString(R.string.op_richtop_shuijin ,s))
        richTopRichText.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFBF00")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        richTopRichText.insert(4, "  ")
        richTopRichText.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 4, richTopRichText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return richTopRichText
    }

    override fun isNeedrecoveryRichTopView(): Boolean {
        return false
    }

    @BusEvent(sync = true)
    fun onjoinChannelSuccess(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.debug(TAG, "[joinRomm]==" + busEventArgs.channelInfo)
        getRankNum(busEventArgs.channelInfo?.sitOwner)
        registerRankChangeNotify()
        registerRankNotify()
    }

    @BusEvent(sync = true)
    fun onleaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.debug(TAG, "OppoRichTopAccess===onleaveCurrentChannel")
        tvRankLive?.visibility = View.GONE //默认隐藏排行榜按钮
        currentAnchorId = 0L
        disposable?.dispose()
        notifyChangeDisposable?.dispose()
        notifyDisposable?.dispose()
    }

    protected open fun getRankNum(anchorId: Long?) {
        MLog.debug(TAG, "getRankNum===[aid]="+anchorId)

        // A null or 0 id returns early and keeps the previous currentAnchorId.
        if(anchorId == null || anchorId == 0L) return
        currentAnchorId = anchorId
        if(this.oppoLiveRankModel == null){
            oppoLiveRankModel = OppoLiveRankModel()
        }
        // Disposing first keeps only the newest request alive, so a slow older response cannot
        // overwrite the label.
        disposable?.dispose()
        disposable = oppoLiveRankModel!!.getAnchorRankNum(anchorId)
                .subscribe({ t ->
                    setEnterRankNum(t)
                    setEnterRankListener(t.rankListType)
                }, RxUtils.errorConsumer(TAG))
    }

    private fun registerRankNotify(){
        if(oppoLiveRankModel == null){
            oppoLiveRankModel = OppoLiveRankModel()
        }
        notifyDisposable?.dispose()
        notifyDisposable = oppoLiveRankModel!!.registerRankNumNotify()
                .subscribe({
                    MLog.debug(TAG, it.toString())

                    // Turns each rank notice into a banner for the banner component, carrying the
                    // notice's sid and ssid.
                    val bannerInfo = BannerInfo()
                    bannerInfo.setSid(it.sid)
                    bannerInfo.setSsid(it.ssid)
                    bannerInfo.setFullService(0)
                    bannerInfo.setStreamerType(7)
                    bannerInfo.setAlign(0)
                    bannerInfo.setIcon("")
                    bannerInfo.setUrl("http://cdn.example/1af6a78c-74a6-4249-b9be-6219c8fcb34f.png")
                    // A null content becomes an empty string before wrapping.
                    var content = if(it.content == null) "" else it.content
                    bannerInfo.setContent(content)
                    // Content "abc" becomes <font color=\"#FFFFFF\">abc</font>, with the
                    // backslashes kept in the text.
                    bannerInfo.setContent("<font color=\\\"#FFFFFF\\\">" + bannerInfo.getContent() + "</font>")
                    RxBus.getDefault().post(bannerInfo)

                })
    }

    private fun registerRankChangeNotify(){
        if (oppoLiveRankModel == null){
            oppoLiveRankModel = OppoLiveRankModel()
        }
        notifyChangeDisposable?.dispose()
        notifyChangeDisposable = oppoLiveRankModel!!.registerRankChangeNotify()
                .subscribe({
                    MLog.debug(TAG, it.toString())
                    // Pushes for other anchors, or any push after leaving a channel (when the id
                    // is 0) unless its aid is 0, are ignored.
                    if(it.aid == currentAnchorId){
                        var rankItem: OppoRank.AnchorRankNumResp = OppoRank.AnchorRankNumResp()
                        rankItem.rankListType = it.rankListType
                        rankItem.rankNum = it.rankNum
                        // Passes false, so a push changes only the label and click target and
                        // never the button's visibility.
                        setEnterRankNum(rankItem, false)
                        setEnterRankListener(it.rankListType)
                    }
                })
    }

    private fun setEnterRankNum(rankItem: OppoRank.AnchorRankNumResp, checkVisable: Boolean = true) {
        if(checkVisable){
            // Status 0 hides the button and skips the text update, and 1 shows it. Any other value
            // leaves the visibility as it was and still updates the text.
            when(rankItem.rankListStatus){ //是否显示排行榜
                0 -> {
                    tvRankLive?.visibility = View.GONE
                    return
                }
                1 -> {
                    tvRankLive?.visibility = View.VISIBLE
                }
            }
        }

        var txtNum: String = "";
        // Maps the list type to a label that ends in a space. An unknown type leaves it empty, so
        // rank 5 shows " 5".
        when (rankItem.rankListType) {
            "all" -> {//全部榜单
                txtNum = "总榜 "
            }
            "day" -> { //日榜单
                txtNum = "日榜 "
            }
            "week" -> {//周榜单
                txtNum = "周榜 "
            }
            "month" -> {//月榜单
                txtNum = "月榜 "
            }
            "none" -> {//未上榜
                // The response object itself is modified, so its rankNum reads 0 after this call.
                rankItem.rankNum = 0
                txtNum = "排行榜"
            }
        }
        // Type "day" with rank 5 gives "日榜  5", with two spaces; a rank of 0 or less shows no
        // number.
        tvRankLive?.text = "${txtNum} ${if(rankItem.rankNum > 0) rankItem.rankNum.toString() else ""}"
    }

    private fun setEnterRankListener(type: String) {
        // An empty type keeps whatever click listener was set earlier.
        if(TextUtils.isEmpty(type)){
            return
        }
        // Each call replaces the listener, so a click opens the rank screen for the most recently
        // received type.
        tvRankLive?.setOnClickListener {
            showRankActivity(type)
            OppoHiidoReport.reportClickLiveRank()
        }
    }

    override fun setRichTopTextViewText(total: Long) {
        // The total is stored before the mode check, so it is still recorded when the method
        // returns early.
        mTotalRichRank = total
        // Any hour-rank value other than -2 leaves the text untouched and also skips the width
        // recalculation.
        if (mCurrentHourRank != -2) {
            MLog.info(TAG, "hour-rank setRichTopTextViewText in hour rank mode")
            return
        }
        if (tvRichTop != null && tvVal != null) {
            var contributionStr: String? = null
            try {
                // If formatting throws, the plain digits are used, for example 12345 becomes
                // "12345".
                contributionStr = StringUtils.formatCommonSeperate(total)
            } catch (e: Exception) {
                contributionStr = total.toString()
            }

            var id:Int = R.string.op_richtop_shuijin
            var richTopRichText: SpannableStringBuilder
            val richTopCore = ICoreManagerBase.getCore(IRichTopCore::class.java) as IRichTopCore
            richTopRichText = SpannableStringBuilder(activity!!.resources.getString(id, contributionStr))
            // In live mode, characters 0–4 are pink and the text from index 6 to the end is white,
            // with no spaces inserted.
            if (richTopCore.isLiveRichTop) {
                id = R.string.channel_live_contributiuon_total
                richTopRichText = SpannableStringBuilder(activity!!.resources.getString(id, contributionStr))
                richTopRichText.setSpan(ForegroundColorSpan(Color.parseColor("#FFFF2A67")),
                        0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                richTopRichText.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFFFF")),
                        6, richTopRichText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                richTopRichText.setSpan(ForegroundColorSpan(Color.parseColor("#FFFF2A67")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                richTopRichText.insert(4, "  ")
                richTopRichText.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 4, richTopRichText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            // In the other mode, the final text comes from setRichText, which uses the same span
            // positions but a gold prefix.
            if (!richTopCore.isLiveRichTop) {
                richTopRichText = setRichText(contributionStr)
            }
            // Removes any compound icons so only the text is shown.
            tvRichTop?.setCompoundDrawables(null, null, null, null)
            tvRichTop?.text = richTopRichText
            tvVal?.text = contributionStr
            setOfficeRichTopNum(contributionStr);
        }
        // Recomputes the width even when tvRichTop or tvVal is null.
        compulateRichTopAccessWidth()
    }

    override fun onBaseWeekStarRankRsp(busEventArgs: IWeekStarClient_onWeekStarRankRsp_EventArgs) {
        var result = busEventArgs.mResult
        MLog.info(TAG, "[onWeekStarRankRsp],result:$result")
        // Only a result of 0 shows the week-star entry; other results leave its visibility as it
        // was.
        if(result == 0){
            weekStarTv?.setVisibility(View.VISIBLE)
        }
    }

    private fun onShowWeekStarFragment() {
        if(!checkActivityValid()){
            return
        }
        val activity = this.activity
        if (activity != null && activity is FragmentActivity) {
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            // Reuses a fragment with this tag if one exists. Otherwise it creates one, re-attaches
            // a detached one, adds a new one, or shows a hidden one. An added, visible fragment is
            // left as it is.
            var fragment: Fragment? = fm.findFragmentByTag("HeyTapWeekStarFragment")
            if (fragment == null) {
                fragment = HeyTapWeekStarFragment()
            }
            if (fragment.isDetached) {
                ft.attach(fragment)
            } else if (!fragment.isAdded) {
                ft.add(fragment, "HeyTapWeekStarFragment")
            } else if (fragment.isHidden) {
                ft.show(fragment)
            }
            // Allows the commit even after the activity state has been saved.
            ft.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every subscription this class holds; the pending delayed runnable on the
        // handler is not removed here.
        d?.dispose()
        disposable?.dispose()
        notifyChangeDisposable?.dispose()
        notifyDisposable?.dispose()
        compositedisable.clear()
    }

    private var mOppoRichTopAccessSniperEventBinder: EventBinder<OppoRichTopAccess>? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, and it connects the @BusEvent handlers above to
        // this instance.
        if (mOppoRichTopAccessSniperEventBinder == null) mOppoRichTopAccessSniperEventBinder = `OppoRichTopAccess$$EventBinder`()
        mOppoRichTopAccessSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Detaches the @BusEvent handlers; the binder is kept so it can be bound again.
        mOppoRichTopAccessSniperEventBinder?.unBindEvent()
    }

}
