/*
 * Bottom-anchored dialog that shows a viewer's fans-club page for the current anchor: the club's
 * name, member count and rank, the top three fans, the viewer's intimacy level and progress, and
 * either a task list or a renewal prompt once membership has expired. onCreate reads back the
 * arguments packed by newInstance and obtains the AudienceFanclubInfoViewModel. onViewCreated
 * binds the views, wires the click listeners, subscribes to the ViewModel's LiveData and then asks
 * the fans-club core for page data. Each FansClubBean the ViewModel emits is cached in
 * mFansClubBean, mClubInfo and mTaskInfo and drawn by refreshUI, which calls addTaskUI to build
 * one row per task. The medal manager panel slides in from the settings icon and slides out
 * through hideMadelManagerView, which also runs after certain successful open-up or medal events.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.FansClubBean
import com.teldafen.mobile.meipai.fansclub.bean.FansClubInfo
import com.teldafen.mobile.meipai.fansclub.bean.FansTask
import com.teldafen.mobile.meipai.fansclub.bean.TopFans
import com.teldafen.mobile.meipai.fansclub.common.FansClubMedalsManagerView
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.teldafen.mobile.meipai.fansclub.vm.AudienceFanclubInfoViewModel
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil
import com.teldafen.mobile.meipai.pk.utils.NumberUtils
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.ICoreManagerBase

/**
 * Extends BasePopupComponent and is used as a DialogFragment, so the dialog, window and view
 * callbacks below run in the fragment lifecycle order.
 */
class AudienceFansClubDialog : BasePopupComponent() {
    /**
     * Filled from ARG_ANCHOR_ID and left at 0 when no arguments were set; the settings click
     * passes it as a string to getMedalInfo.
     */
    private var mAnchorUid : Long = 0
    private var mAnchorNameStr: String? = null
    private var mAnchorAvatar: String? = null
    private var mLiveId : String? = null
    private var root: View? = null;
    /**
     * Status codes compared with mTaskInfo.mMedalValidity and each task's status;
     * MODAL_validity_OUT and TASK_NOOPEN are both 0 but are checked against different fields.
     */
    val MODAL_validity_OUT = 0
    val TASK_NO_FINISH = 1
    val TASK_FNNISH = 2
    val TASK_NOOPEN = 0

    /**
     * Every view reference from here down stays null until initView runs in onViewCreated, which
     * is why each use goes through ?. or !!.
     */
    @SuppressLint("StaticFieldLeak")
    private var mImageSet: ImageView? = null

    @SuppressLint("StaticFieldLeak")
    private var mImageQuestion: ImageView? = null

    @SuppressLint("StaticFieldLeak")
    private var mImageAvatar: ImageView? = null

    @SuppressLint("StaticFieldLeak")
    private var mImageFansThrid: ImageView? = null

    @SuppressLint("StaticFieldLeak")
    private var mImageFansSecond: ImageView? = null

    @SuppressLint("StaticFieldLeak")
    private var mImageFansFirst: ImageView? = null

    @SuppressLint("StaticFieldLeak")
    private var mFansClubNum: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var mAnchorUserName: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var mFansRank: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var mMyFansRank: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var mMyCurrentLevel: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var mMyProgress: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var mMyTargetLevel: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var text_club_level: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var text_club_name: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var text_madel_level_tip: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var text_update_tip: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var text_up_title: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var view_split_line: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var text_up_content: TextView? = null

    @SuppressLint("StaticFieldLeak")
    private var mTaskContainer: LinearLayout? = null

    @SuppressLint("StaticFieldLeak")
    private var level_layout: RelativeLayout? = null

    /**
     * Public field that is made visible again at the start of hideMadelManagerView.
     */
    @JvmField
    @SuppressLint("StaticFieldLeak")
    var mLayoutFansOpen: LinearLayout? = null

    @SuppressLint("StaticFieldLeak")
    private var layout_content: LinearLayout? = null

    @SuppressLint("StaticFieldLeak")
    private var layout_fans_empty: LinearLayout? = null

    @SuppressLint("StaticFieldLeak")
    private var layout_out_of_date: LinearLayout? = null

    /**
     * Medal manager panel; it is shown by the settings click and hidden by hideMadelManagerView,
     * each with a 300 ms horizontal slide.
     */
    @JvmField
    @SuppressLint("StaticFieldLeak")
    var mLayoutFansManager: FansClubMedalsManagerView? = null

    @SuppressLint("StaticFieldLeak")
    private var mRightArrow: View? = null

    @SuppressLint("StaticFieldLeak")
    private var medalImageAudience: ImageView? = null

    @SuppressLint("StaticFieldLeak")
    private var button_renew_club: Button? = null

    @SuppressLint("StaticFieldLeak")
    private var mProgressBarMyHot: ProgressBar? = null

    /**
     * These three caches are replaced together by the bean observer, and refreshUI reads only
     * these, never the LiveData directly.
     */
    private var mFansClubBean: FansClubBean? = null
    private var mClubInfo: FansClubInfo? = null
    private var mTaskInfo: FansTask? = null
    /**
     * Starts true, is set to false when the manager panel is opened, and goes back to true only
     * when the hide animation ends, so it stays false while the panel slides out.
     */
    @JvmField
    var closeLayoutFansManager = true
    private lateinit var mViewModel: AudienceFanclubInfoViewModel
    private var loadDataEnd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen no-title theme; onCreateDialog then narrows the window to a bottom sheet.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        parserArgs()
        // The ViewModel is scoped to this fragment, so it is kept across configuration changes of
        // the dialog but not shared with the host activity.
        mViewModel = ViewModelProviders.of(this).get(AudienceFanclubInfoViewModel::class.java)
    }

    /**
     * When arguments are null every field keeps its default: uid 0 and the three strings null.
     */
    private fun parserArgs(){
        val arg = arguments
        if (arg!=null){
            mAnchorUid = arg.getLong(ARG_ANCHOR_ID)
            mAnchorNameStr = arg.getString(ARG_ANCHOR_NAME)
            mAnchorAvatar = arg.getString(ARG_ANCHOR_AVATAR);
            mLiveId = arg.getString(ARG_LIVEID)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // The window height is fixed at 454 dp converted to pixels with the application context,
        // and the width fills the screen.
        val height = ResolutionUtils.convertDpToPixel(454F, BasicConfig.getInstance().appContext).toInt()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        // The dim flag is cleared so the content behind the sheet is not darkened.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated into the container and kept in root, which onViewCreated passes
        // to initView.
        root = inflater.inflate(R.layout.meipai_live_audience_fans_club_fragment, container)
        // The static flag is set here and cleared in onDestroyView, so it is true only while a
        // view exists.
        isShow = true;
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initListener and before the manager calls below, because the
        // listeners and the mLayoutFansManager calls all need the bound views.
        initView(root!!)
        initListener()
        mLayoutFansManager?.onCreateDataListener(this);
        // A null bean sets both caches to null via ?. and still calls refreshUI, which then only
        // switches to the content layout and skips both data sections.
        mViewModel.mAudienceFanclubInfoLiveData.observe(this, Observer<FansClubBean> {
            mFansClubBean = it
            mClubInfo = it?.clubInfo
            mTaskInfo = it?.fanTask
            refreshUI()
        })
        // The manager panel is hidden only when result is 0, status is 0 and opt is 2; every other
        // combination is ignored.
        mViewModel.mFanClubUserOpenUpLiveData.observe(this, Observer<FansClubUserOpenEvent> {
            if (it != null && it.result == 0) {
                when(it.status){
                    0 ->{
                        when(it.opt){
                            2 -> {
                                hideMadelManagerView();
                            }
                        }
                    }
                }
            }
        })
        // Any medal operation whose result is 0 hides the manager panel.
        mViewModel.mFansClubOptMedalLiveData.observe(this, Observer<FansClubUserOptMedalEvent> {
            if (it != null && it.result == 0) {
                hideMadelManagerView();
            }
        })
        // When the ViewModel reports that the anchor's live has ended, the dialog dismisses itself
        // with state loss allowed.
        mViewModel.mAnchorLiveIsEnd.observe(this, Observer<Boolean> {
            if(it!!){
                dismissAllowingStateLoss()
            }
        })
        // The hosting context is cast to FragmentActivity before it is handed to the manager view.
        mLayoutFansManager?.wrapperFragmentActivity(context as FragmentActivity)
        //更新当前麦粉主数据
        ICoreManagerBase.getCore(IMPFansclubCore::class.java).onMobUserFanclubPageReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }

    /**
     * Clears the manager's data and resets the static shown flag when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLayoutFansManager?.clearData();
        isShow = false;
    }

    private fun initView(root : View){
        mImageSet = root.findViewById(R.id.image_about)
        mImageQuestion = root.findViewById(R.id.image_question)
        mImageAvatar = root.findViewById(R.id.image_avastar)
        mImageFansThrid = root.findViewById(R.id.image_fans_thrid)
        mImageFansSecond = root.findViewById(R.id.image_fans_second)
        mImageFansFirst = root.findViewById(R.id.image_fans_first)
        // The right arrow shares rankListListener with the three top-fan avatars.
        mRightArrow = root.findViewById(R.id.view_right_arrow)

        mFansClubNum = root.findViewById(R.id.text_fans_club_num)
        mAnchorUserName = root.findViewById(R.id.text_user_name)
        mFansRank = root.findViewById(R.id.text_fans_rank)
        //用户亲密度
        mMyFansRank = root.findViewById(R.id.text_rank)
        //用户亲密度等级
        mMyCurrentLevel = root.findViewById(R.id.text_my_current_level)
        //亲密度进度
        mMyProgress = root.findViewById(R.id.text_my_progress)
        //进度条
        mProgressBarMyHot = root.findViewById(R.id.progressBar_my_hot)
        //下一等级
        mMyTargetLevel = root.findViewById(R.id.text_my_target_level)
        //提升人气值的布局
        mTaskContainer = root.findViewById(R.id.layout_task_container)
        mLayoutFansOpen = root.findViewById(R.id.layout_fans_open)
        mLayoutFansManager = root.findViewById(R.id.layout_fans_manager)

        text_club_level = root.findViewById(R.id.text_club_level)

        text_club_name = root.findViewById(R.id.text_club_name)

        text_madel_level_tip = root.findViewById(R.id.text_madel_level_tip)

        text_update_tip = root.findViewById(R.id.text_update_tip)

        text_up_title = root.findViewById(R.id.text_up_title)

        view_split_line = root.findViewById(R.id.text_update_tip)

        text_up_content = root.findViewById(R.id.text_update_tip)

        button_renew_club = root.findViewById(R.id.button_renew_club)

        level_layout = root.findViewById(R.id.level_layout)

        layout_content = root.findViewById(R.id.layout_content)

        layout_fans_empty = root.findViewById(R.id.layout_fans_empty)

        layout_out_of_date = root.findViewById(R.id.layout_out_of_date)

        medalImageAudience = root.findViewById(R.id.medal_image_audience)
    }

    /**
     * Runs once per view creation; each listener reads the caches at click time, so clicks made
     * before the first bean arrives find them null.
     */
    private fun initListener(){
        mImageSet?.setOnClickListener {
            // Slide-in: the panel starts one full width of itself to the right and moves to its
            // own position over 300 ms.
            val mshowAnim : Animation? = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f)
            mshowAnim?.duration = 300
            if(mLayoutFansManager != null){
                mLayoutFansManager?.startAnimation(mshowAnim)
                mLayoutFansManager?.visible()
                // Medal info is fetched only once club info exists; before the first bean the
                // panel opens without data and the case is only logged.
                if (mClubInfo != null)
                    mLayoutFansManager?.getMedalInfo(mAnchorUid.toString(), mClubInfo!!)
                else
                    MLog.info(TAG, "mclubInfo is null")
            }
            // The flag is cleared even when the manager view is null.
            closeLayoutFansManager = false
        }
        // The manager's back image closes the panel the same way a successful medal event does.
        mLayoutFansManager?.mImageBack?.setOnClickListener {
            hideMadelManagerView()
        }
        // Does nothing until a bean has arrived; otherwise it opens the bean's detailUrl in a web
        // view and leaves the dialog open.
        mImageQuestion?.setOnClickListener {
            if (mFansClubBean == null) return@setOnClickListener

            val api: NavigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
            api.toJSSupportedWebView(activity as Activity?, mFansClubBean?.detailUrl)
        }
        // 续费
        button_renew_club?.setOnClickListener(RenewClubListener(this))
        layout_fans_empty?.setOnClickListener(EmptyClubClickListener)
        // Opens the weekly rank page from the bean and then dismisses, unlike the question icon,
        // which keeps the dialog open.
        mFansRank?.setOnClickListener{
            if (mFansClubBean == null) return@setOnClickListener

            val api: NavigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
            api.toJSSupportedWebView(activity as Activity?, mFansClubBean?.weekRankUrl)
            dismissAllowingStateLoss()
        }

        // The key listener receives this dialog; it is attached after the views are bound.
        dialog.setOnKeyListener(DialogKeyListener(this))
        mImageFansThrid?.setOnClickListener(rankListListener)
        mImageFansSecond?.setOnClickListener(rankListListener)
        mImageFansFirst?.setOnClickListener(rankListListener)
        mRightArrow?.setOnClickListener(rankListListener)

    }

    /**
     * mLayoutFansOpen is shown at once while the manager slides out to the right; hiding it,
     * setting the flag back to true and clearing its data wait for the animation to end.
     */
    private fun hideMadelManagerView(){
        mLayoutFansOpen?.visible()
        //设置动画
        val mhiddenAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
        mhiddenAnim.duration = 300
        mhiddenAnim.setAnimationListener (object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                mLayoutFansManager?.gone()
                closeLayoutFansManager = true
                mLayoutFansManager?.clearData()
            }
            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        mLayoutFansManager?.startAnimation(mhiddenAnim)
    }

    //刷新主播头像  昵称
    private fun setAnchorInfo(avatar: String, nick: String){
        // An empty avatar URL skips the load and leaves whatever image was there; an empty nick
        // makes the name INVISIBLE, so it still keeps its layout space.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context!!.applicationContext)
                .load(avatar)
                .apply(RequestOptions.circleCropTransform().placeholder(AvatarRoundUtil.getRoundAvatar(mImageAvatar?.context, R.drawable.meipai_live_circle_icon_avatar_middle)))
                .into(mImageAvatar!!)
        }
        if(TextUtils.isEmpty(nick)){
            mAnchorUserName?.visibility = View.INVISIBLE
        }else{
            mAnchorUserName?.text=nick
            mAnchorUserName?.visibility = View.VISIBLE
        }
    }

    private fun refreshUI() {
        // Skips rendering once the activity is gone or finishing, since the Glide loads and
        // resource lookups below need a live context.
        if (activity == null || activity!!.isFinishing) {
            return;
        }
        // Every refresh shows the content layout and hides the empty-club layout, even when both
        // data sections below are skipped.
        layout_content?.visible()
        layout_fans_empty?.gone()

        if (mClubInfo != null) {
            val avatar = mClubInfo?.avatar!!
            val nick = mClubInfo?.nickName!!
            setAnchorInfo(avatar, nick)

            //麦粉团名字
            text_club_name?.text = mClubInfo?.mClubName

            //麦粉团数
            val count = mClubInfo?.fansCount ?: 0
            // Member count: 0 or less hides the label, and a positive count such as 1500 is shown
            // as the formatted number wrapped in "( " and " )".
            if (mFansClubNum != null) {
                if (count > 0) {
                    val temp = "( " + NumberUtils.formatNumber(count.toLong(), 1, 1, 1, 1, 1) + " )"
                    mFansClubNum?.visible()
                    mFansClubNum?.text = temp
                } else {
                    mFansClubNum?.gone()
                }
            }

            if (mFansRank != null) {
                // A rank that parses to more than 0, such as "12", fills the rank template; any
                // other value shows the no-rank string.
                if (StringUtils.safeParseInt(mClubInfo?.clubRank) > 0) {
                    val template = resources.getString(R.string.meipai_live_anchor_fans_club_rank)
                    mFansRank?.text = String.format(template, mClubInfo?.clubRank.toString())
                } else {
                    mFansRank?.text = resources.getString(R.string.meipai_live_anchor_fans_club_rank_no)
                }
            }
            // Only the first three entries are used: with 2 fans only the first and second images
            // load and the third keeps its previous image, and with 5 fans entries 4 and 5 are
            // ignored.
            val topFans = mClubInfo?.topFans
            if (topFans != null && topFans.isNotEmpty()) {
                var topFirstBean: TopFans? = null
                var topSecondBean: TopFans? = null
                var topThridBean: TopFans? = null
                val topFansSize = topFans.size
                if (topFansSize == 1) {
                    topFirstBean = topFans[0]
                } else if (topFansSize == 2) {
                    topFirstBean = topFans[0]
                    topSecondBean = topFans[1]
                } else if (topFansSize >= 3) {
                    topFirstBean = topFans[0]
                    topSecondBean = topFans[1]
                    topThridBean = topFans[2]
                }
                // Each slot loads only when its fan exists and has a non-empty avatar URL.
                if (topFirstBean != null && !TextUtils.isEmpty(topFirstBean.avatar)) {
                    Glide.with(context!!.applicationContext)
                        .load(topFirstBean.avatar)
                        .apply(RequestOptions.circleCropTransform().placeholder(AvatarRoundUtil.getRoundAvatar(context, R.drawable.meipai_live_circle_icon_avatar_middle)))
                        .into(mImageFansFirst!!)
                }
                if (topSecondBean != null && !TextUtils.isEmpty(topSecondBean.avatar)) {
                    Glide.with(context!!.applicationContext)
                        .load(topSecondBean.avatar)
                        .apply(RequestOptions.circleCropTransform().placeholder(AvatarRoundUtil.getRoundAvatar(context, R.drawable.meipai_live_circle_icon_avatar_middle)))
                        .into(mImageFansSecond!!)
                }
                if (topThridBean != null && !TextUtils.isEmpty(topThridBean.avatar)) {
                    Glide.with(context!!.applicationContext)
                        .load(topThridBean.avatar)
                        .apply(RequestOptions.circleCropTransform().placeholder(AvatarRoundUtil.getRoundAvatar(context, R.drawable.meipai_live_circle_icon_avatar_middle)))
                        .into(mImageFansThrid!!)
                }
            }
        }

        // The task section runs on its own, so a bean with task info but no club info still fills
        // in progress and tasks.
        if (mTaskInfo != null) {
            //用户亲密度
            if (mMyFansRank != null) {
                mMyFansRank?.text=java.lang.String.format("%d", mTaskInfo!!.mCurrentIntimacy.toInt())
            }
            // 亲密度等级
            if (mMyCurrentLevel != null) {
                mMyCurrentLevel?.text = String.format("Lv.%d", mTaskInfo!!.mCurrentIntimacyLevel)
            }
            //专属勋章有效状态
            val medalValidity = mTaskInfo!!.mMedalValidity
            // The medal is grayed when its validity equals MODAL_validity_OUT (0) or the club is
            // expired; any other validity with an active club uses the colored styles.
            if (MODAL_validity_OUT == medalValidity ||mFansClubBean!!.expired ) {
                text_club_level?.setTextColor(resources.getColor(R.color.meipai_live_color_8B8D93))
                text_club_level?.setBackgroundResource(R.drawable.meipai_fansclub_level_bg_gray)
                medalImageAudience?.setBackgroundResource(R.drawable.meipai_fansclub_layout_bg_gray)
            } else {
                text_club_level?.setTextColor(resources.getColor(R.color.meipai_live_color_FF6756))
                text_club_level?.setBackgroundResource(R.drawable.meipai_fansclub_level_bg)
                medalImageAudience?.setBackgroundResource(R.drawable.meipai_fansclub_layout_bg)
            }
            text_madel_level_tip?.text = mTaskInfo!!.mCopy  //用户勋章等到成长期说明还差多少文案
            //亲密度进度
            val percent = mTaskInfo!!.mPercent
            // The next level's intimacy is used only as the right side of the "current / next"
            // label.
            val maxHot = mTaskInfo!!.mNextLevelIntimacy.toInt()
            if (mProgressBarMyHot != null) {
                mProgressBarMyHot?.max = 100
                var progress = percent
                if (percent <= 0) {
                    progress = 0.01f
                }
                mProgressBarMyHot?.progress = (progress * 100).toInt()
            }
            if (text_club_level != null) {
                text_club_level?.text = mTaskInfo!!.mCurrentIntimacyLevel.toString()
            }
            if (mMyProgress != null) {
                // Renders as, for example, "40 / 100" when current intimacy is 40 and the next
                // level needs 100.
                mMyProgress?.text = StringBuilder().append(mTaskInfo!!.mCurrentIntimacy.toInt()).append(" / ").append(maxHot).toString()
            }
            if (mMyTargetLevel != null) {
                mMyTargetLevel?.text = "Lv." + mTaskInfo!!.mNextIntimacyLevel
            }

            // Expired clubs hide the task list and upgrade tips and show the renew button and
            // out-of-date layout; active clubs do the reverse and rebuild the task rows.
            if (mFansClubBean!!.expired) {
                mTaskContainer?.gone()
                text_update_tip?.gone()
                text_up_title?.gone()
                view_split_line?.gone()
                text_up_content?.gone()
                button_renew_club?.visible()
                // The renew label embeds the club price from mClubInfo into a fixed per-month
                // wording.
                button_renew_club?.text = "立即续费(" + mClubInfo?.price+ "金钻/月)"
                layout_out_of_date?.visible()
            } else {
                mTaskContainer?.visible()
                text_update_tip?.visible()
                text_up_title?.visible()
                view_split_line?.visible()
                text_up_content?.visible()
                button_renew_club?.gone()
                layout_out_of_date?.gone()
                // addTaskUI clears mTaskContainer before appending rows, so every refreshUI call
                // on a non-expired club shows a single copy of the task list.
                addTaskUI()
            }
        }
    }

    /**
     * The container is emptied first, then one inflated row is appended per task in list order.
     */
    private fun addTaskUI() {
        mTaskContainer?.removeAllViews()
        val taskList = mTaskInfo?.mProgress
        // A null or empty task list leaves the container empty.
        if ((taskList != null) && taskList.isNotEmpty()) {
            for (fansSubTask in taskList) {
                val view = LayoutInflater.from(context).inflate(R.layout.meipai_live_audience_fans_club_task_item, null)
                val image_send_gift = view.findViewById<ImageView>(R.id.image_task)
                val text_task = view.findViewById<TextView>(R.id.text_task)
                val text_task_effect = view.findViewById<TextView>(R.id.text_task_effect)
                val text_task_describe = view.findViewById<TextView>(R.id.text_task_describe)
                val button_task = view.findViewById<Button>(R.id.button_send_gift)
                GlideUtil.loadCircleImage(context!!.applicationContext, image_send_gift, fansSubTask.icon)
                text_task.text = fansSubTask.name
                text_task_describe.text = fansSubTask.description
                text_task_effect.text = "+" + fansSubTask.intimacy + "亲密度"
                // The button's tag carries the task's behaviourMark for the click listener
                // attached below.
                button_task.tag = fansSubTask.behaviourMark
                val status = fansSubTask.status
                // Status 1 shows "go complete" and stays clickable, 2 shows "completed" grayed and
                // disabled, 0 shows the task's own button text grayed and disabled, and any other
                // value keeps the item layout's default button.
                if (TASK_NO_FINISH==status) {
                    button_task.text = getString(R.string.meipai_live_fansclub_task_go_complete)
                    button_task.isClickable = true
                } else if (TASK_FNNISH == status) {
                    button_task.text = getString(R.string.meipai_live_fansclub_task_go_completed)
                    button_task.isClickable = false
                    button_task.isEnabled = false
                    button_task.setTextColor(resources.getColor(R.color.meipai_live_color_d8d8d8))
                    button_task.setBackgroundResource(R.drawable.meipai_live_fans_club_manager_shape)
                } else if (TASK_NOOPEN == status) {
                    button_task.text = fansSubTask.btntxt
                    button_task.isEnabled = false
                    button_task.isClickable = false
                    button_task.setTextColor(resources.getColor(R.color.meipai_live_color_d8d8d8))
                    button_task.setBackgroundResource(R.drawable.meipai_live_fans_club_manager_shape)
                }

                // A listener is attached for every status, but buttons disabled above do not
                // deliver clicks.
                button_task.setOnClickListener(TaskButtonClickListener(button_task, this))

                mTaskContainer?.addView(view)
            }
        }
    }

    /**
     * Shared by the three top-fan avatars and the right arrow: it does nothing before a bean
     * arrives, otherwise opens the intimacy list URL and dismisses.
     */
    private val rankListListener = View.OnClickListener {
        if (mFansClubBean == null) return@OnClickListener

        val api: NavigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
        api.toJSSupportedWebView(activity as Activity?, mFansClubBean?.intimatelistUrl)
        dismissAllowingStateLoss()
    }


    companion object{
        const val TAG = "AudienceFansClubDialog"

        /**
         * Static flag shared by all instances, readable from Java as a static member.
         */
        @JvmStatic
        var isShow = false

        /**
         * Keys written by newInstance and read back by parserArgs; they must match in both places.
         */
        private const val ARG_ANCHOR_NAME = "param_anchor_name"
        private const val ARG_ANCHOR_ID = "param_anchor_id"
        private const val ARG_ANCHOR_AVATAR = "param_anchor_avatar"
        private const val ARG_LIVEID = "param_anchor_liveId"
        @JvmStatic
        fun newInstance(anchor_uid : Long, anchor_name : String, avatar : String, liveId :String) : AudienceFansClubDialog{
            var mAnchorInfoDialogFragment = AudienceFansClubDialog()
            val argument : Bundle = Bundle()
            argument.putLong(ARG_ANCHOR_ID, anchor_uid)
            argument.putString(ARG_ANCHOR_NAME, anchor_name)
            argument.putString(ARG_ANCHOR_AVATAR, avatar)
            argument.putString(ARG_LIVEID, liveId)
            mAnchorInfoDialogFragment.arguments = argument
            return mAnchorInfoDialogFragment;
        }

    }

}
