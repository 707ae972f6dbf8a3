/*
 * Builds the live-room header fragment: a fans-club button, a popularity counter, and timed popups
 * that invite viewers to subscribe or send them to another room. RxBus events reach it through the
 * generated event binder, which is bound in onViewCreated and unbound in onDestroyView. Joining a
 * channel restarts the popularity query and resets the once-per-channel flags. Leaving a channel
 * cancels the query and any pending auto-dismiss timers. The guide and floating-window handlers
 * share disposableList, the window fields and subscribeIconVisible, and onDestroy releases all of
 * them.
 */
package com.teldafen.mobile.heytap.component

import android.arch.lifecycle.Observer
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.guide.OPDiversionFloatingWindow
import com.teldafen.mobile.heytap.component.guide.OPFloatingWindow
import com.teldafen.mobile.heytap.component.guide.OPSubscribeFloatingWindow
import com.teldafen.mobile.heytap.component.guide.OPSubscribeGuideWindow
import com.teldafen.mobile.heytap.core.popularity.HeyTapPopularityModel
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowFloatingWindow_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowSubscribeGuide_EventArgs
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.fansclub.FansClubMgr
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.ui.programinfo.ProgramInfoFragment
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.statistic.OPHiidoReport
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class OPProgramInfoComponent : ProgramInfoFragment() {

    private var isReplay: Boolean = false
    /**
     * Holds the auto-dismiss timers; clearing it on channel leave or destroy cancels any dismiss
     * that is still pending.
     */
    private val disposableList = CompositeDisposable()
    /**
     * Set when a subscribe floating window is shown and reset on each channel join, so that window
     * appears at most once per channel.
     */
    private var hasShowOnce = false
    /**
     * Once the viewer is seen as followed, this stays true until the next join, so a later
     * unfollow in the same channel does not bring back the subscribe window.
     */
    private var interceptBySubscribedOnce = false
    var subscribeGuideWindow: OPSubscribeGuideWindow? = null
    private var floatingWindow: OPFloatingWindow? = null
    private var mFansclubMgr: FansClubMgr = FansClubMgr()
    private var fansclubClickDis: Disposable? = null
    private var subscribeIconObserver: Observer<Boolean>? = null

    companion object {

        private const val TAG = "OPProgramInfoComponent"

        /**
         * Stores the uid under "extra_uid" in the arguments bundle, so it survives fragment
         * re-creation.
         */
        fun newInstance(uid: Long): OPProgramInfoComponent? {
            val bundle = Bundle()
            bundle.putLong("extra_uid", uid)
            return OPProgramInfoComponent().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_program_info
    }

    override fun getDefaultPortraitResId(): Int {
        return R.drawable.ic_default_portrait
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFollowed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binder is created once and reused, so a re-created view binds the same instance
        // again.
        if (mOPProgramInfoComponentSniperEventBinder == null) {
            mOPProgramInfoComponentSniperEventBinder = `OPProgramInfoComponent$$EventBinder`()
        }
        // Binds before super.onViewCreated, so events posted during base setup already reach this
        // fragment.
        mOPProgramInfoComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        OPFontUtil.setFont(mAnchorName, true)
        OPFontUtil.setFont(tvOnlineCount, false)
        // Called with null to start the popularity query and reset the once flags without a real
        // join callback.
        onJoinChannelSuccessAbstract(null)
        val isAudience = !ICoreManagerBase.getCore(IMobileLiveCore::class.java)!!.isLoginUserMobileLive
        if (!isReplay) {
            mFansclubMgr.init(context!!, mRootView, isAudience)
            // Disposing the earlier click subscription keeps a re-created view from stacking
            // duplicate click handlers.
            fansclubClickDis?.dispose()
            fansclubClickDis = requireView().findViewById<ImageView>(R.id.img_fansclub_icon)
                    .clicks()
                    .subscribe(Consumer<View> {
                        // With no network, only a toast is shown and no dialog opens.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            ToastCompat.makeText(context!!, "网络有问题，请稍后重试", Toast.LENGTH_SHORT).show()
                            return@Consumer
                        }
                        val map = LinkedHashMap<String, Any?>().apply {
                            // The anchor id comes from the current channel's sitOwner at click
                            // time, not from the uid argument.
                            put("param_anchor_id", ICoreManagerBase.getChannelLinkCore()!!.currentChannelInfo.sitOwner)
                            put("param_anchor_name", "")
                            put("param_anchor_avatar", "")
                            put("param_anchor_liveId", "1")
                        }
                        mFansclubMgr.createFansClubDialog(map)?.show(childFragmentManager, TAG)
                    }, RxUtils.errorConsumer(TAG))
            // The broadcaster always sees the fans-club icon; for viewers, its visibility is set
            // later by the follow-state callbacks.
            if (!isAudience) {
                if (requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility != android.view.View.VISIBLE)
                    requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility = android.view.View.VISIBLE
            }
        }
    }

    protected override fun initOnlineAudienceNum() {
        tvOnlineCount.text = "...人气"
        HeyTapPopularityModel.get(this)
                .popularityBroadcast
                .observe(this, Observer {
                    it?.run {
                        if (!isReplay) {
                            // Values from 100,000 up are cut down to thousands and shown in units
                            // of ten thousand, for example 123456 becomes 123000, then 12.3 and
                            // "12.3w 人气"; 99999 stays "99999 人气".
                            val popularityText = if (this >= 10 * 10000) {
                                // 10W以上缩短单位
                                val tenThousand = ((this - this % 1000) / (10f * 1000f))
                                String.format("%.1fw 人气", tenThousand)
                            } else {
                                "$this 人气"
                            }
                            tvOnlineCount.text = popularityText
                        }
                    }
                })
        // The observer is registered before start(), so the first broadcast is not missed.
        HeyTapPopularityModel.get(this).start()
    }

    override fun showFollowIcon(flag: Boolean) {
        MLog.info(TAG, "showFollowIcon: $flag, isFollowed: $isFollowed, icon = ${mIvAttentionIcon != null}")
        if (!checkActivityValid()) {
            MLog.info(TAG, "showFollowIcon but act not valid")
            return
        }
        // Does nothing once the viewer is followed; the subscribe icon is only shown or the layout
        // changed while unfollowed.
        if (mIvAttentionIcon != null && !isFollowed) {
            if (flag) {
                if (mIvAttentionIcon.visibility != View.VISIBLE) {
                    mIvAttentionIcon.visibility = View.VISIBLE
                }
                // Setting true lets the guide observer tell later hides from shows; only false
                // dismisses the guide.
                subscribeIconVisible.value = true
            }
            rlRealLoveLayout?.run {
                if (rlRealLoveLayout.visibility == View.VISIBLE) {
                    // The real-love layout's children are removed and the layout is hidden, then
                    // the name padding is cleared.
                    rlRealLoveLayout.removeAllViews()
                    if (rlRealLoveLayout.visibility != View.GONE) {
                        rlRealLoveLayout.visibility = View.GONE
                    }
                }
            }
            mAnchorName?.setPadding(0, 0, 0, 0)
        }
    }

    override fun onJoinChannelSuccessAbstract(channelInfo: ChannelInfo?) {
        HeyTapPopularityModel.get(this).startQuery()
        // Resetting both flags lets the subscribe floating window appear again in the newly joined
        // channel.
        hasShowOnce = false
        interceptBySubscribedOnce = false
    }

    override fun leaveCurrentChannelAbstract(channelInfo: ChannelInfo?) {
        HeyTapPopularityModel.get(this).cancelQuery()
        // clear() cancels pending dismiss timers but leaves the composite usable for later timers.
        disposableList.clear()
    }

    override fun onLeaveChannel(channelInfo: ChannelInfo?) {
        super.onLeaveChannel(channelInfo)
        isFollowed = false
        floatingWindow?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun updateCurrentChannelOnlineCount(busEventArgs: IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs?) {

    }

    override fun updateChannelId(info: ChannelInfo?) {

    }

    override fun onAnchorLiveLabelResponse(busEventArgs: IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs?) {

    }

    override fun getUidAbstract(): Long {
        // Uses the channel owner's uid from the link core instead of the "extra_uid" argument.
        return ICoreManagerBase.getChannelLinkCore()!!.channelOwUid
    }

    @BusEvent
    fun onShowSubscribeGuide(args: OP_LiveTips_OnShowSubscribeGuide_EventArgs) {
        MLog.info(
            TAG,
            "isFollowed = $isFollowed, visible = ${mIvAttentionIcon.visibility == View.VISIBLE}, context=null? ${context == null}"
        )
        // 3秒后自动消失，订阅图标隐藏时也关闭
        if (!isFollowed && mIvAttentionIcon.visibility == View.VISIBLE) {
            context?.run {
                val window = OPSubscribeGuideWindow(this).apply {
                    // The content is measured before the width is read, so the offset can use a
                    // real width.
                    contentView.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED)
                    val windowWidth = this.width
                    // The negative x offset centers the guide under the icon: a 300 px window and
                    // a 60 px icon give -120.
                    showAsDropDown(
                        mIvAttentionIcon,
                        -(windowWidth - mIvAttentionIcon.width) / 2,
                        0
                    )
                }
                activity?.let { act ->
                    subscribeIconObserver?.let { subscribeIconVisible.removeObserver(it) }
                    val observer = Observer<Boolean> {
                        // Only a false value (icon hidden) closes the guide, and never while the
                        // activity is finishing.
                        if (it != null && !it) {
                            if (!act.isFinishing) {
                                subscribeGuideWindow?.dismiss()
                            }
                        }
                    }
                    subscribeIconObserver = observer
                    subscribeIconVisible.observe(act, observer)
                }
                disposableList.add(
                    Single.timer(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer {
                                // Reads the field when the timer fires, which by then holds the
                                // window assigned just below.
                                subscribeGuideWindow?.dismiss()
                            }, RxUtils.errorConsumer(TAG)
                        )
                )
                subscribeGuideWindow = window
                args.callback.invoke()
                // 上报
                OPHiidoReport.reportSubscribeGuideShow(mUid)
            }
        }
    }

    @BusEvent
    fun onShowSubscribeFloatingWindow(args: OP_LiveTips_OnShowFloatingWindow_EventArgs) {
        if (isFollowed) {
            // Followed state makes this interception stick for the rest of the channel session.
            interceptBySubscribedOnce = true
        }
        MLog.info(
            TAG,
            "isFollowed = $isFollowed, " +
                    "visible = ${mRootView.visibility == View.VISIBLE}, " +
                    "interceptBySubscribedOnce = $interceptBySubscribedOnce, " +
                    "hasShowOnce = $hasShowOnce, " +
                    "type = ${args.type}"
        )
        // With the root hidden, no window is created and neither callback runs.
        if (mRootView.visibility != View.VISIBLE) {
            return
        }
        context?.run {
            // Type 2 with diversion info always gets a diversion window; types 0 and 1 get the
            // subscribe window only under the once-per-channel and not-followed rules; anything
            // else leaves the field null.
            floatingWindow = if (args.type == 2 && args.diversionInfo != null) {
                OPDiversionFloatingWindow(this, args.diversionInfo)
            } else if ((args.type == 0
                        || args.type == 1) && isFollowed.not() && !interceptBySubscribedOnce && !hasShowOnce) {
                hasShowOnce = true
                OPSubscribeFloatingWindow(this, args.type, mUid, iconUrlCache).apply {
                    setOnDismissListener {
                        args.onDismiss.invoke()
                    }
                }
            } else {
                null
            }
            // A local copy lets the null check smart-cast the mutable field.
            val floatingWindow = floatingWindow
            if (floatingWindow != null) {
                args.onShow.invoke()
                floatingWindow.showAtLocation(
                    mRootView, Gravity.BOTTOM or Gravity.START, 0,
                    (126f * Resources.getSystem().displayMetrics.density).toInt() + ImmersionBar.getNavigationBarHeight(
                        this@OPProgramInfoComponent
                    )
                )
                // 4秒，加一点淡出的时间
                val duration = if (floatingWindow.hasShowAnimation) {
                    500
                } else {
                    0
                }
                disposableList.add(
                    Single.timer((4000 + duration).toLong(), TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer {
                                // Dismisses whatever window the field holds when the timer fires.
                                this@OPProgramInfoComponent.floatingWindow?.dismiss()
                            }, RxUtils.errorConsumer(TAG)
                        )
                )
            }
        }
    }

    override fun dealWithUnionFansClub(isUserSurcribe: Boolean) {
        super.dealWithUnionFansClub(isUserSurcribe)
        if (isReplay) {
            return
        }
        if (isFollowed) {
            // The fans-club icon is shown when followed and hidden when not, unless in replay.
            if (requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility != View.VISIBLE) {
                requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility = android.view.View.VISIBLE
            }
        } else {
            if (requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility != View.GONE)
                requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility = View.GONE
        }
        // Forwards the follow state with an operation code that depends on isUserSurcribe.
        if (isUserSurcribe) {
            mFansclubMgr.dealWithFollowOperator(isFollowed, 2)
        } else if (!isUserSurcribe) {
            mFansclubMgr.dealWithFollowOperator(isFollowed, 1)
        }
    }

    override fun unionFansClubState(state: Boolean) {
        super.unionFansClubState(state)
        if (isReplay) {
            return
        }
        // Only a false state changes the view, hiding the icon; true leaves it as is.
        if (!state) {
            if (requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility == View.VISIBLE) {
                if (requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility != View.GONE)
                    requireView().findViewById<android.view.View>(R.id.img_fansclub_icon).visibility = android.view.View.GONE
            }
        }
    }

    @BusEvent
    fun onFansClubOpenDialogEvent(event: FansClubOpenDialogEvent) {
        if (event.isOpen) {
            // Logged-in users get the fans-club dialog built from the event's map; others get the
            // login dialog.
            if (LoginUtil.isLogined()) {
                mFansclubMgr.createFansClubDialog(event.mutableExtendInfoMap)?.show(childFragmentManager, TAG)
            } else {
                val baseActivityApi = CoreApiManager.getInstance().getApi(BaseActivityApi::class.java) as BaseActivityApi
                baseActivityApi.showLoginDialog(activity)
            }
        }
    }

    override fun onDestroy() {
        // Open popups are dismissed before teardown, so they do not outlive the fragment's window.
        subscribeGuideWindow?.run {
            if (isShowing) {
                dismiss()
            }
        }
        floatingWindow?.run {
            if (isShowing) {
                dismiss()
            }
        }
        mFansclubMgr.onDestory()
        // The observer is removed explicitly because it was registered on the activity's
        // lifecycle, which can outlive this fragment.
        subscribeIconObserver?.let { subscribeIconVisible.removeObserver(it) }
        subscribeIconObserver = null
        fansclubClickDis?.dispose()
        disposableList.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding here pairs with binding in onViewCreated, so bus events stop once the view is
        // gone.
        mOPProgramInfoComponentSniperEventBinder?.unBindEvent()
    }

    private var mOPProgramInfoComponentSniperEventBinder: `OPProgramInfoComponent$$EventBinder`? = null
}
