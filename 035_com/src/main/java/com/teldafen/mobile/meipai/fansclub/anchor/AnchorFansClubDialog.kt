/*
 * Shows an anchor's fans club in a dialog pinned to the bottom of the screen: the anchor's avatar
 * and nickname, member count, rank, the top three fans' avatars, a finished count and a paged
 * member list. onCreate reads the anchor from the arguments, and onViewCreated binds views and
 * listeners, then observes the view model's fan-club LiveData and requests the first page from
 * IMPFansclubCore. The shared field currentStart tells the observer whether a reply is the first
 * page, which fills the header and the list, or a later page, which only appends members. A
 * settings layer slides in to host the rename fragment, and closeSettingView records whether it is
 * open so the back key can close it first.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.fansclub.bean.FansItemBean
import com.teldafen.mobile.meipai.fansclub.common.adpater.AnchorFansClubMemberAdpater
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubAnchorHideChangeNamePageEvent
import com.teldafen.mobile.meipai.fansclub.event.MPAnchorFanClubInfoEvent
import com.teldafen.mobile.meipai.fansclub.vm.AnchorFanclubViewModel
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.ICoreManagerBase

import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 *  主播粉丝团列表界面
 */
class AnchorFansClubDialog : BasePopupComponent() {

    /**
     * Serves as both the requested page size and the step that load-more adds to currentStart, so
     * pages start at 0, 10, 20 and so on.
     */
    private val PAGE_SIZE = 10
    /**
     * Offset of the first page; the observer compares currentStart with it to tell a first load
     * from a load-more.
     */
    private var INIT_CURRENT_START = 0

    /**
     * Offset of the most recently requested page. loadData sets it before each request, and the
     * observer reads it when a reply arrives.
     */
    internal var currentStart: Int = INIT_CURRENT_START

    // 气泡层
    var settingContainer: View? = null

    private var mHelpView: View? = null
    internal var mFansCount: TextView? = null

    // 我的信息
    private var mAnchorHeadIcon: ImageView? = null
    private var mAnchorName: TextView? = null
    // 我的排名
    internal var mFansRankText: TextView? = null

    // 排名前三的粉丝头像
    internal var m1thFansHead: ImageView? = null
    internal var m2thFansHead: ImageView? = null
    internal var m3thFansHead: ImageView? = null
    private var mArrowRight: ImageView? = null

    internal var mFinishedCount: TextView? = null

    // 无数据
    private var text_no_data: TextView? = null
    // 无网络
    private var mNoNetView: View? = null

    private var mListView: RecyclerView? = null
    internal var mRefreshLayout: SmartRefreshLayout? = null
    /**
     * Stays 0 when no arguments bundle was supplied; it is sent with every page request.
     */
    private var mAnchorUid: Long = 0

    /** 主播昵称  */
    private var mAnchorNameStr = ""
    /** 主播头像  */
    private var mAnchorAvatar = ""

    private var root: View? = null

    /**
     * 修改粉丝团昵称界面
     */
    private var mChangeNameFragment: AnchorChangeClubNameFragment? = null

    /**
     * Created in initView, which onViewCreated runs before initData, so the observer's updateData
     * always finds it set.
     */
    lateinit var mAnchorFansClubListAdapter: AnchorFansClubMemberAdpater

    /**
     * True while the settings layer is closed or closing. addSettingFragment sets it to false, and
     * doHideSetting sets it back to true at the start of the hide animation, so back presses
     * during the 300 ms slide-out are not consumed.
     */
    internal var closeSettingView: Boolean = true

    /**
     * Obtained in onViewCreated and scoped to this fragment, before initData observes it.
     */
    lateinit var mViewModel: AnchorFanclubViewModel

    // 能否有分页
    internal var canLoadMore: Boolean = false
    // 粉丝团名称
    private var mClubName = ""

    /**
     * These three URLs are filled only from a successful first page, and a missing key gives "".
     * Until that page arrives, the click handlers open an empty URL.
     */
    private var detailUrl = ""
    private var intimatelistUrl = ""
    private var weekRankUrl = ""

    /**
     * Bound to the main looper; onDestroyView removes everything still queued on it.
     */
    internal var mHandler = Handler(Looper.getMainLooper())

    /**
     * Shared by the three top-fan heads and the arrow. Taps are ignored while the settings layer
     * is visible; otherwise the listener opens intimatelistUrl.
     */
    private val topFansListener = object: View.OnClickListener {
        override fun onClick(v: View?) {
            settingContainer?.let {
                if (it.visibility == View.VISIBLE) return
            }
            (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!! as NavigationUtilApi).toJSSupportedWebView(activity, intimatelistUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The arguments are read here, before the view exists, so initView can show the passed
        // avatar and nickname before any server reply.
        parserArgs()
    }

    private fun parserArgs() {
        // Without arguments, the uid stays 0 and the name and avatar stay empty.
        var arg = arguments ?: return
        mAnchorUid = arg.getLong("param_anchor_id")
        mAnchorNameStr = arg.getString("param_anchor_name")
        mAnchorAvatar = arg.getString("param_anchor_avatar")
    }

    /**
     * Builds a full-width window 454 dp high at the bottom, with a transparent background and no
     * dimming behind it; a touch outside cancels the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // The height is converted from dp to pixels for the current screen density; for example,
        // 454 dp at density 3.0 is 1362 px.
        val dialogH = ResolutionUtils.convertDpToPixel(454f, BasicConfig.getInstance().getAppContext()).toInt()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogH)
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.meipai_live_dialog_fans_club_anchor_layout, container)
        // The companion's isShow is true from here until onDestroyView, and it is shared by all
        // instances.
        isShow = true
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(AnchorFanclubViewModel::class.java)
        // Views are bound first because the listeners, the adapter and the observer all use the
        // fields that initView sets.
        initView()
        initListener()
        initData()
        initSoftInputListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isShow = false
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 点击除软键盘外区域，收起键盘
     */
    fun initSoftInputListener() {
        // On each ACTION_DOWN that reaches the decor view, the soft keyboard is hidden. Returning
        // false leaves the touch to its normal handling.
        val listener = View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                context?.let {
                    // The context is cast to FragmentActivity for ImeUtil; if the context is null,
                    // only a warning is logged.
                    ImeUtil.hideIME(context as FragmentActivity)
                } ?: let { MLog.warn(TAG, "[initSoftInputListener]context is null") }
            }
            false
        }
        dialog?.window?.decorView?.setOnTouchListener(listener)
    }

    private fun initData() {

        mViewModel.mMPAnchorFanClubInfoEventLiveData.observe(this, Observer<MPAnchorFanClubInfoEvent> { event ->
            // 还有下一页
            canLoadMore = !(event?.end?.toInt() == 1)
            // This runs for every reply, whether it succeeds or fails, so a pending load-more
            // spinner always stops.
            mRefreshLayout?.finishLoadmore()
            event?.let {
                var result = event.result

                // A result of 0 is handled as success; any other value, or a null one, goes to
                // loadingFail.
                if (result?.toInt() == 0) {
                    // After one load-more, currentStart is 10, which is not 0, so only the records
                    // are appended and the header stays untouched. An empty page appends nothing.
                    var isLoadMore = currentStart != INIT_CURRENT_START
                    if (isLoadMore) {
                        if (event.records.isNotEmpty()) {
                            updateData(event.records, mClubName)
                        }
                        return@Observer
                    }
                    // 相关跳转
                    detailUrl = event.urls["detail"] ?: ""
                    intimatelistUrl = event.urls["intimatelist"] ?: ""
                    weekRankUrl = event.urls["weekrank"] ?: ""

                    val fansCount = event.members
                    // The server's avatar and nickname replace the ones from the arguments. An
                    // empty avatar keeps the current image, and an empty nickname hides the name.
                    setAnchorInfo(event.avatar, event.nickName)

                    // For example, 25 members shows "(25)", while 0 or fewer hides the label.
                    if (fansCount > 0) {
                        mFansCount?.visibility = View.VISIBLE
                        mFansCount?.setText("($fansCount)")
                    } else {
                        mFansCount?.visibility = View.GONE
                    }

                    mClubName = event.clubName

                    // A ranking of 0 shows the rank_no string; any other value is formatted into
                    // the rank string.
                    if (event.ranking.toInt() == 0) {
                        mFansRankText?.setText(context!!.resources.getString(R.string.meipai_live_anchor_fans_club_rank_no))
                    } else {
                        mFansRankText?.setText(context!!.resources.getString(R.string.meipai_live_anchor_fans_club_rank, event.ranking.toString()))
                    }
                    // Sizes 1, 2 and 3 fill that many heads in order; any other size loads no
                    // head.
                    when (event.topusers.size) {
                        1 -> {
                            loadHeader(event.topusers[0] as String, m1thFansHead!!)
                        }
                        2 -> {
                            loadHeader(event.topusers[0] as String, m1thFansHead!!)
                            loadHeader(event.topusers[1] as String, m2thFansHead!!)
                        }
                        3 -> {
                            loadHeader(event.topusers[0] as String, m1thFansHead!!)
                            loadHeader(event.topusers[1] as String, m2thFansHead!!)
                            loadHeader(event.topusers[2] as String, m3thFansHead!!)
                        }
                    }
                    mFinishedCount?.let { it.setText("${event.finished.toInt()}") }

                    // 粉丝列表
                    if (event.records.isNotEmpty()) {
                        mRefreshLayout?.visibility = View.VISIBLE
                        mClubName = event.clubName
                        updateData(event.records, event.clubName)
                    } else {
                        showEmptyView()
                    }

                    // A non-empty "tips" entry in extend is shown in an OK dialog.
                    val tip = event.extend["tips"] ?: ""
                    if (!StringUtils.isEmpty(tip)) {
                        MeipaiOkDialog.create("", tip, "知道了", AnchorFansClubDialogInitDataDialogClosure1x1).showWithSafe(childFragmentManager, "AnchorChangeClubNameFragment_CHANGE_NAME")
                    }
                } else {
                    // The same test on currentStart decides this, so only a failed first page can
                    // show the no-network view.
                    loadingFail(currentStart != INIT_CURRENT_START)
                }
            }
        })
        // The first page is requested only after the observer has been registered.
        loadData(false)
    }

    /**
     * 更新粉丝列表
     */
    private fun updateData(records: List<Map<String, String>>, clubName: String) {
        // Each record becomes a FansItemBean carrying the club name. score, rank and level go
        // through StringUtils' safe parsers, and missing keys are passed as "". The beans are
        // appended to the adapter's list rather than replacing it.
        val mDatas = ArrayList<FansItemBean>()
        for (record in records) {
            var bean = FansItemBean()
            bean.clubName = clubName
            bean.uid = StringUtils.safeParseLong(record["uid"])
            bean.name = record["nickname"] ?: ""
            bean.avatar = record["avatar"] ?: ""
            bean.intimacy = StringUtils.safeParseInt(record["score"] ?: "")
            bean.rank = StringUtils.safeParseInt(record["rank"] ?: "")
            bean.level = StringUtils.safeParseInt(record["level"] ?: "")
            mDatas.add(bean)
        }
        mAnchorFansClubListAdapter.addMoreList(mDatas)
    }

    /**
     * 收起气泡层设置页面
     */
    @BusEvent
    fun onChangeNamePageEvent(event: FansClubAnchorHideChangeNamePageEvent) {
        // Only a true state hides the layer. This handler is reached through the event binder set
        // up in onEventBind.
        if (event.state) {
            doHideSetting()
        }
    }

    private fun initView() {
        settingContainer = root?.findViewById(R.id.change_name_container)
        mHelpView = root?.findViewById(R.id.live_fans_help)
        mFansCount = root?.findViewById(R.id.live_fans_count)
        mAnchorHeadIcon = root?.findViewById(R.id.live_anchor_icon)
        mAnchorName = root?.findViewById(R.id.live_anchor_name)
        mAnchorName = root?.findViewById(R.id.live_anchor_name)
        mFansRankText = root?.findViewById(R.id.live_rank_text)
        m1thFansHead = root?.findViewById(R.id.live_1th_fans_head)
        m2thFansHead = root?.findViewById(R.id.live_2th_fans_head)
        m3thFansHead = root?.findViewById(R.id.live_3th_fans_head)
        mArrowRight = root?.findViewById(R.id.live_rank_arrow_right)
        mFinishedCount = root?.findViewById(R.id.live_finished_counts)
        mListView = root?.findViewById(R.id.finished_list_view)
        text_no_data = root?.findViewById(R.id.text_no_data)
        mRefreshLayout = root?.findViewById(R.id.refresh_layout)
        mListView?.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        // The adapter needs a non-null context here, and it is attached to the list right away.
        mAnchorFansClubListAdapter = AnchorFansClubMemberAdpater(context!!)
        mListView?.adapter = mAnchorFansClubListAdapter
        mNoNetView = root?.findViewById(R.id.live_fans_empty_layout)
        // Shows the values from the arguments until the first reply replaces them.
        setAnchorInfo(mAnchorAvatar, mAnchorNameStr)
    }

    /**
     * 设置主播头像，昵称
     */
    private fun setAnchorInfo(avatar: String, nick: String) {
        // An empty avatar skips loading. The image is circle-cropped over a round placeholder, and
        // the load uses the application context, so it follows the application's lifecycle rather
        // than this fragment's.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context!!.applicationContext)
                    .load(avatar)
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(AvatarRoundUtil.getRoundAvatar(mAnchorHeadIcon?.context, R.drawable.meipai_live_circle_icon_avatar_middle)))
                    .into(mAnchorHeadIcon!!)
        }
        // INVISIBLE hides the name but keeps its layout space.
        if (TextUtils.isEmpty(nick)) {
            mAnchorName?.visibility = View.INVISIBLE
        } else {
            mAnchorName?.setText(nick)
            mAnchorName?.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        root?.findViewById<View>(R.id.live_fans_setting)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addSettingFragment()
            }
        })

        mRefreshLayout?.setOnLoadmoreListener(AnchorFansClubDialogInitListenerClosure2(this))

        // The listener sees both the down and the up event of a press. The first event hides an
        // open layer, sets closeSettingView and is consumed, so later events fall through as false
        // to the dialog's default handling.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                settingContainer?.takeIf {
                    it.visibility == View.VISIBLE && !closeSettingView
                }?.apply { doHideSetting(); return@OnKeyListener true } ?: let { return@OnKeyListener false }
            }
            return@OnKeyListener false
        })

        // Opens detailUrl, which stays "" until a first page arrives.
        mHelpView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!! as NavigationUtilApi).toJSSupportedWebView(activity, detailUrl)
            }
        })

        // Opens weekRankUrl in the same web view.
        mFansRankText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!! as NavigationUtilApi).toJSSupportedWebView(activity, weekRankUrl)
            }
        })

        m1thFansHead?.setOnClickListener(topFansListener)
        m2thFansHead?.setOnClickListener(topFansListener)
        m3thFansHead?.setOnClickListener(topFansListener)
        mArrowRight?.setOnClickListener(topFansListener)
    }

    /**
     * Removes any existing rename fragment, then adds a new one built from the current mClubName.
     * commitNowAllowingStateLoss puts it in the container before the container is shown. It then
     * slides in from one container width to the right over 300 ms. Any exception is only printed.
     */
    private fun addSettingFragment() {
        try {
            removeSettingFragment()
            closeSettingView = false
            mChangeNameFragment = AnchorChangeClubNameFragment.newInstance(mClubName)
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.change_name_container, mChangeNameFragment!!, "AnchorChangeClubNameFragment")
                    .commitNowAllowingStateLoss()
            settingContainer?.visibility = View.VISIBLE
            val showAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
            showAnim.duration = 300
            settingContainer?.startAnimation(showAnim)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeSettingFragment() {
        // The fragment is found by the same tag that addSettingFragment uses. commit() is
        // asynchronous, so the removal takes effect later.
        if (childFragmentManager.findFragmentByTag("AnchorChangeClubNameFragment") != null) {
            mChangeNameFragment = childFragmentManager.findFragmentByTag("AnchorChangeClubNameFragment") as AnchorChangeClubNameFragment
            if (mChangeNameFragment != null && mChangeNameFragment!!.isAdded) {
                try {
                    childFragmentManager.beginTransaction().remove(mChangeNameFragment!!).commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 收起气泡层
     */
    private fun doHideSetting() {
        // Reverses the show animation. The container is hidden and the fragment removed only in
        // onAnimationEnd, so the content stays visible while it slides out.
        val hideAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        closeSettingView = true
        hideAnim.duration = 300
        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                settingContainer?.visibility = View.GONE
                removeSettingFragment()
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        settingContainer?.startAnimation(hideAnim)
    }

    /**
     * A load-more advances the offset from 0 to 10 to 20, and a fresh load resets it to 0. The
     * reply is handled by the observer in initData.
     */
    internal fun loadData(isLoadMore: Boolean) {
        if (isLoadMore) {
            currentStart = currentStart + PAGE_SIZE
        } else {
            currentStart = INIT_CURRENT_START
        }
        ICoreManagerBase.getCore(IMPFansclubCore::class.java).onAnchorFanClubInfoReq(mAnchorUid, currentStart, PAGE_SIZE)
    }

    private fun showEmptyView() {
        text_no_data?.visibility = View.VISIBLE
    }

    private fun loadingFail(isLoadMore: Boolean) {
        // The no-network view appears only when the failed request was a first load, the fragment
        // is visible and the view is bound.
        if (!isLoadMore && isVisible && mNoNetView != null) {
            mNoNetView?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun loadHeader(url: String, headIcon: ImageView) {
        // Loads one top-fan avatar, circle-cropped over the same round placeholder used for the
        // anchor.
        Glide.with(context!!.applicationContext).load(url).apply(RequestOptions.circleCropTransform().placeholder(AvatarRoundUtil.getRoundAvatar(headIcon?.context, R.drawable.meipai_live_circle_icon_avatar_middle)))?.into(headIcon!!)
    }

    companion object {

        const val TAG = "AnchorFansClubDialog"

        @JvmStatic
        var isShow = false

        @JvmStatic
        fun newInstance(anchor_uid: Long, anchor_name: String, avatar: String): AnchorFansClubDialog {
            var dialog = AnchorFansClubDialog()
            var bundle = Bundle()
            bundle.putLong("param_anchor_id", anchor_uid)
            bundle.putString("param_anchor_name", anchor_name)
            bundle.putString("param_anchor_avatar", avatar)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var mAnchorFansClubDialogSniperEventBinder: EventBinder<AnchorFansClubDialog>? = null

    @Override
    override fun onEventBind() {
        super.onEventBind()
        if (mAnchorFansClubDialogSniperEventBinder == null) {
            mAnchorFansClubDialogSniperEventBinder = `AnchorFansClubDialog$$EventBinder`()
        }
        mAnchorFansClubDialogSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinds that handler; the binder object is kept for the next bind.
        mAnchorFansClubDialogSniperEventBinder?.unBindEvent()
    }
}
