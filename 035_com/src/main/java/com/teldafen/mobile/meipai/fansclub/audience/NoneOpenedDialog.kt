/*
 * Shows a bottom-anchored dialog for a viewer of an anchor's fan club while the club is not
 * opened, filled first from the anchor name and avatar passed in arguments and then from a
 * FansClubBean delivered by a view model. newInstance packs the arguments into a Bundle, onCreate
 * reads them back, onCreateDialog shapes the window, and onViewCreated binds views, registers
 * observers and finally sends the page request through the fan club core. A medals manager panel
 * slides in from the right on the settings click and slides out on its back image, the Back key,
 * or certain successful open or medal events. The closeLayoutFansManager flag records whether that
 * panel is shut. The companion isShow flag is raised while the fragment's view exists.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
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
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.FansClubBean
import com.teldafen.mobile.meipai.fansclub.bean.FansClubInfo
import com.teldafen.mobile.meipai.fansclub.bean.TopFans
import com.teldafen.mobile.meipai.fansclub.common.FansClubMedalsManagerView
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.teldafen.mobile.meipai.fansclub.vm.AudienceFanclubInfoViewModel
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.ICoreManagerBase

/**
 * Popup component whose view fields stay null until initView runs in onViewCreated, which is why
 * most view access below goes through safe calls.
 */
class NoneOpenedDialog : BasePopupComponent() {

    /**
     * 主播Uid
     */
    private var mAnchorUid: Long = 0
    /**
     * Read from arguments by parserArgs; onViewCreated passes both with !!, so the dialog must be
     * created with arguments, as newInstance does.
     */
    private var mAnchorNameStr: String? = null
    private var mAnchorAvatar: String? = null
    private var mLiveId: String? = null
    private var mRootView: View? = null
    private var mSettingView: View? = null
    private var mHelpView: View? = null
    private var mFansCount: TextView? = null
    private var mAnchorHeadIcon: ImageView? = null
    private var mAnchorName: TextView? = null
    private var mFansRankText: TextView? = null
    private var m1thFansHead: ImageView? = null
    private var m2thFansHead: ImageView? = null
    private var m3thFansHead: ImageView? = null
    private var mArrowRight: ImageView? = null
    private var mGo2Open: TextView? = null
    private var mNoNetView: View? = null
    private var mLayoutFansNoOpen: ConstraintLayout? = null
    private var mLayoutFansManager: FansClubMedalsManagerView? = null
    /**
     * True while the medals manager panel is closed; the Back key handler checks it together with
     * the panel's visibility to decide whether to consume the key.
     */
    private var closeLayoutFansManager = true

    /**
     * Scoped to this fragment by ViewModelProviders.of(this) and assigned only in onViewCreated;
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: AudienceFanclubInfoViewModel

    /**
     * Latest bean from the view model; it stays null until the first emission, and the help and
     * rank listeners return early while it is null.
     */
    private var fansClubBean: FansClubBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before onCreateDialog builds the dialog, and parserArgs runs here so
        // the anchor fields are filled before onViewCreated uses them.
        setStyle(DialogFragment.STYLE_NORMAL, 16973834)
        parserArgs()
    }

    /**
     * Copies the four keys written by newInstance, so the key strings must match there exactly;
     * with no arguments the fields keep uid 0 and null strings.
     */
    private fun parserArgs() {
        val bundle = arguments
        if (bundle != null) {
            mAnchorUid = bundle.getLong("param_anchor_id")
            mAnchorNameStr = bundle.getString("param_anchor_name")
            mAnchorAvatar = bundle.getString("param_anchor_avatar")
            mLiveId = bundle.getString("param_anchor_liveId")
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true) //设置点击Dialog外部任意区域关闭Dialog
        // The title feature is requested here, before the fragment puts its view into the dialog,
        // since window features cannot be requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // Fixed height of 454 dp converted to pixels for the device; width fills the screen and
        // the bottom gravity pins the sheet to the lower edge.
        val height = ResolutionUtils.convertDpToPixel(454f, BasicConfig.getInstance().appContext).toInt()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        // Dimming is cleared, so the screen above the dialog keeps its full brightness.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // isShow is raised here and lowered in onDestroyView, so it follows the lifetime of the
        // view rather than whether the window is on screen.
        mRootView = inflater.inflate(R.layout.meipai_live_dialog_fans_club_none_opened, container)
        isShow = true
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is fetched before the observers below are registered; they use this
        // fragment as lifecycle owner, so they stop delivering when it is destroyed.
        mViewModel = ViewModelProviders.of(this)[AudienceFanclubInfoViewModel::class.java]


        // Order matters: initView must fill the view fields before setAnchorInfo and initListeners
        // use them, and initListeners needs the dialog built in onCreateDialog.
        initView()
        setAnchorInfo(mAnchorAvatar!!, mAnchorNameStr!!)
        initListeners()
        mLayoutFansManager?.onCreateDataListener(this)

        // Each emission replaces fansClubBean and redraws the page; the !! means a null emission
        // throws.
        mViewModel.mAudienceFanclubInfoLiveData.observe(this, Observer<FansClubBean> {
            fansClubBean = it!!
            refreshViewOnDataBack(fansClubBean)
        })

        // Closes the dialog when the view model reports that the anchor's live has ended; the
        // state-loss variant still works after the fragment state is saved.
        mViewModel.mAnchorLiveIsEnd.observe(this, Observer<Boolean> {
            if (it!!) {
                dismissAllowingStateLoss()
            }
        })

        //管理数据
        mViewModel.mFanClubUserOpenUpLiveData.observe(
                this, Observer<FansClubUserOpenEvent> { openEvent ->
            if (openEvent != null && openEvent.result == 0) {
                // Only result 0 together with status 0 and opt 2 slides the manager panel out;
                // every other opt value is ignored.
                val status = openEvent.status
                if (status == 0) {
                    when (openEvent.opt) {
                        2 -> {
                            hideMedalsManager()
                        }
                    }
                }
            }
        })

        //管理数据
        mViewModel.mFansClubOptMedalLiveData
                .observe(this, Observer<FansClubUserOptMedalEvent> { fansClubUserOptMedalEvent ->
                    if (fansClubUserOptMedalEvent != null
                            && fansClubUserOptMedalEvent.result == 0) {
                        // Any medal operation with result 0 slides the manager panel out.
                        hideMedalsManager()
                    }
                })

        // context is cast to FragmentActivity, so the dialog must be hosted by one or this cast
        // throws.
        mLayoutFansManager?.wrapperFragmentActivity(context as FragmentActivity)

        // 拉取空开通文案
        (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore).onMobUserFanclubPageReq(
                LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId())
    }


    /**
     * Manager data is cleared here as well as after its hide animation, because the view can be
     * destroyed while the panel is still open.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        mLayoutFansManager?.clearData()
        isShow = false
    }

    /**
     * Public entry that shows the no-network view; refreshViewOnDataBack hides it again once data
     * arrives, and tapping it runs retryListener.
     */
    fun showNoNetView() {
        mNoNetView?.visibility = View.VISIBLE
    }

    private fun initListeners() {

        mSettingView?.setOnClickListener(settingListener)

        mHelpView?.setOnClickListener(helpListener)
        mGo2Open?.setOnClickListener(go2OpenListener)
        // The rank text opens the weekly list, while the three top-fan heads and the arrow all
        // share rankListListener.
        mFansRankText?.setOnClickListener(rankWeekListListener)
        m1thFansHead?.setOnClickListener(rankListListener)
        m2thFansHead?.setOnClickListener(rankListListener)
        m3thFansHead?.setOnClickListener(rankListListener)
        mArrowRight?.setOnClickListener(rankListListener)

        mNoNetView?.setOnClickListener(retryListener)

        // Returning false hands Back to the dialog's default handling, which dismisses the whole
        // dialog when the panel is shut.
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { _, _, event ->
            if (null != event && event.keyCode == KeyEvent.KEYCODE_BACK) {
                // closeLayoutFansManager stays false from the settings click until the hide
                // animation ends, so Back is consumed during the 300 ms slide-out too; only its
                // key-up starts the hide.
                if (mLayoutFansManager?.visibility == View.VISIBLE && !closeLayoutFansManager) {
                    if (event.action == KeyEvent.ACTION_UP) hideMedalsManager()
                    return@OnKeyListener true
                }
            }
            false
        })


        mLayoutFansManager?.let {
            // The manager panel's own back image runs the same slide-out as the Back key.
            it.mImageBack?.setOnClickListener { hideMedalsManager() }
        }
    }


    /**
     * Makes the panel VISIBLE before starting the animation so the slide is drawn, moving it from
     * one full width right to its place over 300 ms, then requests medal info for the anchor uid
     * with an empty FansClubInfo.
     */
    private val settingListener = View.OnClickListener {
        val showAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        )
        showAnim.duration = 300
        mLayoutFansManager?.visibility = View.VISIBLE
        closeLayoutFansManager = false
        mLayoutFansManager?.startAnimation(showAnim)
        mLayoutFansManager?.getMedalInfo(mAnchorUid.toString(), FansClubInfo())
    }

    /**
     * Opens the bean's detail URL in a web view; the three URL listeners share this shape and do
     * nothing until the first bean arrives.
     */
    private val helpListener = View.OnClickListener {
        if (fansClubBean == null) return@OnClickListener
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
                .toJSSupportedWebView(activity, fansClubBean?.detailUrl)
    }

    private val go2OpenListener = Go2OpenListener(this)

    private val rankListListener = View.OnClickListener {
        if (fansClubBean == null) return@OnClickListener
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
                .toJSSupportedWebView(activity, fansClubBean?.intimatelistUrl)
    }

    private val rankWeekListListener = View.OnClickListener {
        if (fansClubBean == null) return@OnClickListener
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
                .toJSSupportedWebView(activity, fansClubBean?.weekRankUrl)
    }

    private val retryListener = RetryListener


    /**
     * Binds each view field from the inflated root, so it must run after onCreateView has set
     * mRootView.
     */
    private fun initView() {
        mSettingView = mRootView?.findViewById(R.id.live_fans_setting)
        mHelpView = mRootView?.findViewById(R.id.live_fans_help)
        mFansCount = mRootView?.findViewById(R.id.live_fans_count)
        mAnchorHeadIcon = mRootView?.findViewById(R.id.live_anchor_icon)
        mAnchorName = mRootView?.findViewById(R.id.live_anchor_name)
        mAnchorName = mRootView?.findViewById(R.id.live_anchor_name)
        mFansRankText = mRootView?.findViewById(R.id.live_rank_text)
        m1thFansHead = mRootView?.findViewById(R.id.live_1th_fans_head)
        m2thFansHead = mRootView?.findViewById(R.id.live_2th_fans_head)
        m3thFansHead = mRootView?.findViewById(R.id.live_3th_fans_head)
        mArrowRight = mRootView?.findViewById(R.id.live_rank_arrow_right)
        mGo2Open = mRootView?.findViewById(R.id.live_go2_opening)

        mNoNetView = mRootView?.findViewById(R.id.live_fans_empty_layout)
        mLayoutFansManager = mRootView?.findViewById(R.id.layout_fans_manager)
        mLayoutFansNoOpen = mRootView?.findViewById(R.id.layout_noopen)
    }

    /**
     * Reverse of the settings slide, from its place to one width right over 300 ms; the panel
     * stays VISIBLE during the slide and only becomes GONE, marked closed and cleared in
     * onAnimationEnd.
     */
    private fun hideMedalsManager() {
        /**
         * 退出动画
         */
        val hideAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        )
        hideAnim.duration = 300
        hideAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                mLayoutFansManager?.visibility = View.GONE
                closeLayoutFansManager = true
                mLayoutFansManager?.clearData()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        mLayoutFansManager?.startAnimation(hideAnim)
    }

    /**
     * Redraws the page from a bean; when the bean or its clubInfo is null it returns before
     * touching any view, so the anchor info from the arguments stays shown.
     */
    private fun refreshViewOnDataBack(fansClubBean: FansClubBean?) {
        if (fansClubBean == null) return
        val clubInfo = fansClubBean.clubInfo
        if (clubInfo == null) return
        // avatar
        val avatar = clubInfo.avatar
        //nickName
        val nickName = clubInfo.nickName
        // Server avatar and nickname replace those from the arguments; both must be non-null here
        // or the !! throws.
        setAnchorInfo(avatar!!, nickName!!)

        // Data that arrives after a network failure hides the no-network view again.
        if (mNoNetView != null && mNoNetView?.visibility == View.VISIBLE) {
            mNoNetView?.visibility = View.GONE
        }

        //fans count
        if (clubInfo.fansCount > 0) {
            mFansCount?.text = context!!.resources.getString(R.string.meipai_live_anchor_fans_club_count, clubInfo.fansCount.toString())
            mFansCount?.visibility = View.VISIBLE
        } else {
            mFansCount?.visibility = View.GONE
        }


        val tFansClubRank = clubInfo.clubRank
        // Rank arrives as a string; a value that parses to a positive number, for example "12",
        // fills the rank text, while one that parses to 0 or less shows the no-rank text.
        val safeParseInt = StringUtils.safeParseInt(tFansClubRank)
        if (safeParseInt > 0) {
            mFansRankText?.text = context!!.resources.getString(R.string.meipai_live_anchor_fans_club_rank, clubInfo.clubRank)
        } else {
            mFansRankText?.text = context!!.resources.getString(R.string.meipai_live_anchor_fans_club_rank_no)
        }

        val topFans: List<TopFans?> = clubInfo.topFans
        // Up to three top fans fill the three heads in order; for example a list of two sets heads
        // one and two and gives head three the default avatar. An empty list leaves all three
        // heads unchanged.
        if (topFans.isNotEmpty()) {
            val size = topFans.size
            val topFansItem: TopFans?
            var topFansItem2: TopFans? = null
            var topFansItem3: TopFans? = null
            if (size == 1) {
                topFansItem = topFans[0]
            } else if (size == 2) {
                topFansItem = topFans[0]
                topFansItem2 = topFans[1]
            } else if (size >= 3) {
                topFansItem = topFans[0]
                topFansItem2 = topFans[1]
                topFansItem3 = topFans[2]
            } else {
                topFansItem = null
            }

            // A missing entry or an empty avatar URL falls back to the default round avatar
            // drawable.
            if (topFansItem == null || TextUtils.isEmpty(topFansItem.avatar)) {
                m1thFansHead?.setImageResource(R.drawable.meipai_live_circle_icon_avatar_middle)
            } else {
                GlideUtil.loadCircleImage(context!!.applicationContext, m1thFansHead, topFansItem.avatar)
            }

            if (topFansItem2 == null || TextUtils.isEmpty(topFansItem2.avatar)) {
                m2thFansHead?.setImageResource(R.drawable.meipai_live_circle_icon_avatar_middle)
            } else {
                GlideUtil.loadCircleImage(context!!.applicationContext, m2thFansHead, topFansItem2.avatar)
            }

            if (topFansItem3 == null || TextUtils.isEmpty(topFansItem3.avatar)) {
                m3thFansHead?.setImageResource(R.drawable.meipai_live_circle_icon_avatar_middle)
            } else {
                GlideUtil.loadCircleImage(context!!.applicationContext, m3thFansHead, topFansItem3.avatar)
            }
        }

        // The open button takes its text from the bean and is made visible here, once data has
        // arrived.
        mGo2Open?.text = fansClubBean.notOpenBtnTxt
        mGo2Open?.visibility = View.VISIBLE

    }

    /**
     * Loads the avatar with a circle crop and a round default placeholder only for a non-empty
     * URL, otherwise keeping the previous image; an empty nickname makes the name INVISIBLE, so it
     * keeps its space in the layout.
     */
    private fun setAnchorInfo(avatar: String, nick: String) {
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context!!.applicationContext)
                    .load(avatar)
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(AvatarRoundUtil.getRoundAvatar(mAnchorHeadIcon?.context,
                                    R.drawable.meipai_live_circle_icon_avatar_middle)))
                    .into(mAnchorHeadIcon!!)
        }
        if (TextUtils.isEmpty(nick)) {
            mAnchorName?.visibility = View.INVISIBLE
        } else {
            mAnchorName?.text = nick
            mAnchorName?.visibility = View.VISIBLE
        }
    }

    companion object {
        const val TAG = "NoneOpenedDialog"

        @JvmStatic
        var isShow: Boolean = false

        /**
         * Builds the dialog with the four keys that parserArgs reads; values kept in arguments
         * survive fragment recreation, unlike constructor parameters.
         */
        @JvmStatic
        fun newInstance(anchor_uid: Long, anchor_name: String, avatar: String, liveId: String) =
                NoneOpenedDialog().apply {
                    arguments = Bundle().apply {
                        putLong("param_anchor_id", anchor_uid)
                        putString("param_anchor_name", anchor_name)
                        putString("param_anchor_avatar", avatar)
                        putString("param_anchor_liveId", liveId)
                    }
        }
    }


}
