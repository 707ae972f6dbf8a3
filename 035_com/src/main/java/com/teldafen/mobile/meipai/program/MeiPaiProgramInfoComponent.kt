/*
 * Drives the live-room header for both viewers and broadcasters: the anchor's avatar, name and
 * level, the popularity and times counts, a horizontal strip of up to 20 audience avatars, the
 * guard views and a follow icon. Data comes from a MeiPaiProgramInfoViewModel scoped to the host
 * activity, through LiveData observers tied to the view lifecycle, and each observer writes
 * straight into views. isAudience switches the behaviour: broadcasters route the exit button and
 * back key into AnchorLiveViewModule and register an exit interceptor that asks for confirmation,
 * while viewers post a leave-channel event. onViewCreated must bind events and build the adapter
 * before it subscribes to data, and onDestroy undoes the binding and the interceptor.
 */
package com.teldafen.mobile.meipai.program

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.fansclub.FansClubMgr
import com.teldafen.mobile.meipai.fansclub.event.FansClubOpenDialogEvent
import com.teldafen.mobile.meipai.guard.guardlist.GuardListDialog
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.teldafen.mobile.meipai.program.adapter.MeipaiWatchPersonAdapter
import com.teldafen.mobile.meipai.program.entity.AudienceEntity
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.program.entity.TypeOfWatchList
import com.teldafen.mobile.meipai.program.entity.WatchPersonEntity
import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoViewModel
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.mobile.util.log.MLog

class MeiPaiProgramInfoComponent : Component<MvpPresenter<MvpView>, MvpView>(),
    EventCompat {
    /**
     * Created in initView. Audience-list and times updates reach it through ?., so any value that
     * arrives while it is null is dropped rather than queued.
     */
    private var mWatchPersonAdapter: MeipaiWatchPersonAdapter? = null

    /**
     * Defaults to true. It chooses viewer or broadcaster behaviour for the exit button, the back
     * key, the follow icon and the guard of the exit flow.
     */
    @Autowired(name = "isAudience", desc = "true表示观众端组件，false表示开播端组件")
    var isAudience: Boolean = true

    /**
     * Assigned in subscribeUI from the activity-scoped provider, so components of the same
     * activity that ask for this class through the same factory share one instance. It stays null
     * until then, and every use goes through ?. for that reason.
     */
    internal var mViewModel: MeiPaiProgramInfoViewModel? = null

    /**
     * Set to 1 when a follow or subscribe observer reports true and to 0 when it reports false.
     * The last observer to fire decides the value.
     */
    var mSubscribeStatus: Int = 0

    /**
     * Constructed with the component, initialised in onViewCreated with the parent view, and
     * released in onDestroy. Follow results are forwarded to it from the observers.
     */
    internal var mFansClubMgr = FansClubMgr()

    /**
     * Created lazily and then reused, so the same binder serves every bind and unbind pair.
     */
    private var mMeiPaiProgramInfoComponentSniperEventBinder: EventBinder<MeiPaiProgramInfoComponent>?= null

    /**
     * Kept so the exact interceptor this component added can be removed again, both on
     * re-registration and in onDestroy.
     */
    private var mDefaultExitInterceptor: ExitInterceptor? = null


    override fun onEventBind() {
        // Bind twice and the existing binder is reused; only the first call allocates one.
        if (mMeiPaiProgramInfoComponentSniperEventBinder == null) {
            mMeiPaiProgramInfoComponentSniperEventBinder = `MeiPaiProgramInfoComponent$$EventBinder`()
        }
        mMeiPaiProgramInfoComponentSniperEventBinder?.bindEvent(this)

    }

    override fun onEventUnBind() {
        // Does nothing if onEventBind never ran, because the binder is still null.
        mMeiPaiProgramInfoComponentSniperEventBinder?.unBindEvent()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with no parent, so layout params declared on the layout's root element are not
        // applied. The lint warning is suppressed for that reason.
        return inflater.inflate(R.layout.meipai_fragment_program_info, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<ImageView>(R.id.mBtnExitPortrait).setOnClickListener {
            // Broadcasters go through the same exit path as the back key. Viewers instead post a
            // pre-leave-channel event with true on the plugin bus and leave the handling to its
            // subscribers.
            if (!isAudience) onAnchorExit() else PluginBus.get().post(
                IMicAudienceClient_onPreLeaveChannel_EventArgs(true)
            )

        }
        // Order matters: events are bound first, then initView creates the adapter, then
        // subscribeUI attaches observers that write into that adapter and those views.
        onEventBind()
        initView()
        subscribeUI()
        // view.parent is cast without a check, so the view must already have a parent at this
        // point or the cast throws. context is also asserted non-null.
        mFansClubMgr.init(context!!, view.parent as View, isAudience)
    }

    override fun onResume() {
        super.onResume()
        MLog.info(TAG, "-- onResume")
        // Runs on every resume, so anchor info, follow status and guard info are re-fetched each
        // time the component returns to the foreground. Results arrive through the observers set
        // up in subscribeUI.
        mViewModel?.requestAnchorInfo()
        mViewModel?.requestFollowStatus()
        mViewModel?.queryUserGuardInfo()

    }

    override fun onBackPressed(): Boolean {
        // On the broadcaster side the back key is always consumed and turned into the exit flow.
        // Viewers get the default handling from super.
        if (!isAudience) onAnchorExit() else return super.onBackPressed()
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
        // The interceptor is removed only if a context is still available; otherwise it stays in
        // the module's list. The field is cleared in either case.
        mDefaultExitInterceptor?.let { interceptor ->
            context?.let { c -> AnchorLiveViewModule.get(c)?.mExitInterceptors?.remove(interceptor) }
        }
        mDefaultExitInterceptor = null
        mFansClubMgr.onDestory()
    }

    private fun initView() {
        mWatchPersonAdapter = MeipaiWatchPersonAdapter()
        // The audience strip scrolls horizontally and starts from an empty list until the first
        // audience update arrives.
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = mWatchPersonAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        mWatchPersonAdapter?.setData(arrayListOf())



        // All three guard views open the same guard list dialog. The anchor id is read at click
        // time, so it reflects the latest anchor info in the view model, and it is null when no
        // view model exists.
        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).setOnClickListener {
            GuardListDialog.showGuardListDialog(activity, mViewModel?.getAnchorId())
        }
        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).setOnClickListener {
            GuardListDialog.showGuardListDialog(activity, mViewModel?.getAnchorId())
        }
        view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle)
            .setOnClickListener {
                GuardListDialog.showGuardListDialog(activity, mViewModel?.getAnchorId())
            }
        view!!.findViewById<ImageView>(R.id.mImgFollow)
            .setOnClickListener(MeiPaiProgramInfoComponentInitViewClosure5(this))
        // The broadcaster always sees the fans club icon on this button. Viewers only have it made
        // visible here, and the follow observers choose its icon later.
        if (!isAudience) {
            view!!.findViewById<ImageView>(R.id.mImgFollow)
                .setImageDrawable(activity?.resources?.getDrawable(R.drawable.meipai_live_fans_club_icon))
        } else {
            view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.VISIBLE
        }

        // Registered on every view creation; each call replaces the interceptor this component
        // added before.
        initAnchorDefaultExitInterceptor()
    }

    private fun subscribeUI() {
        val factory = InjectorUtils.provideProgramInfoViewModelFactory()
        // The context is cast to FragmentActivity, so the provider is scoped to the activity; the
        // cast throws if the host is anything else.
        mViewModel = ViewModelProviders.of(context as FragmentActivity, factory)
            .get(MeiPaiProgramInfoViewModel::class.java)
        // Set before any request is made, so the view model already knows which side it is serving
        // when the first requests below run.
        mViewModel?.mIsFromStartLive = !isAudience
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed. Because
        // LiveData redelivers its latest value to a new observer, a recreated view is filled again
        // at once.
        mViewModel?.mAnchorInfo?.observe(viewLifecycleOwner, Observer { anchorInfo ->
            MLog.info(TAG, "-- subscribeUI anchorInfo = $anchorInfo")
            setAnchorInfo(anchorInfo)
        })

        mViewModel?.mAnchorFollowStatus?.observe(viewLifecycleOwner, Observer { anchorFollowStatus ->
            mFansClubMgr.dealWithFollowOperator(anchorFollowStatus!!, 1)
            if (anchorFollowStatus == true) {
                mSubscribeStatus = 1
                view!!.findViewById<ImageView>(R.id.mImgFollow)
                    .setImageDrawable(activity?.resources?.getDrawable(R.drawable.meipai_live_fans_club_icon))
            }else{
                // On false, only viewers get the follow icon back; the broadcaster keeps the fans
                // club icon that initView set.
                mSubscribeStatus = 0
                if (isAudience) {
                    view!!.findViewById<ImageView>(R.id.mImgFollow)
                        .setImageDrawable(activity?.resources?.getDrawable(R.drawable.meipai_icon_follow_anchor))
                    view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.VISIBLE
                }
            }
        })

        mViewModel?.mAudienceList?.observe(viewLifecycleOwner, Observer { audienceList ->
            MLog.info(TAG, "-- subscribeUI audienceList = $audienceList")
            setAudienceList(audienceList)
        })
        mViewModel?.mPopularityAndTimes?.observe(viewLifecycleOwner, Observer { entity ->
            MLog.info(
                TAG,
                "-- subscribeUI popularity = ${entity?.popularity}, times = ${entity?.times}"
            )
            setPopularity(entity)
        })
        // Applies exactly the same true/false handling as the mEventIsSubscribe observer below.
        // Whichever of the two fires last sets the icon and mSubscribeStatus, and a null value
        // leaves both unchanged.
        mViewModel?.mIsSubscribe?.observe(viewLifecycleOwner, Observer { isSubscribe ->
            MLog.info(TAG, "-- subscribeUI isSubscribe = $isSubscribe")
            isSubscribe?.let {
                if (it) {
                    mSubscribeStatus = 1
                    view!!.findViewById<ImageView>(R.id.mImgFollow)
                        .setImageDrawable(activity?.resources?.getDrawable(R.drawable.meipai_live_fans_club_icon))
                    mFansClubMgr.dealWithFollowOperator(true, 2)
                } else {
                    mSubscribeStatus = 0
                    view!!.findViewById<ImageView>(R.id.mImgFollow)
                        .setImageDrawable(activity?.resources?.getDrawable(R.drawable.meipai_icon_follow_anchor))
                    view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.VISIBLE
                }
            }
        })
        mViewModel?.mEventIsSubscribe?.observe(viewLifecycleOwner, Observer { isSubscribe ->
            isSubscribe?.let {
                if (it) {
                    mSubscribeStatus = 1
                    view!!.findViewById<ImageView>(R.id.mImgFollow)
                        .setImageDrawable(activity?.resources?.getDrawable(R.drawable.meipai_live_fans_club_icon))
                    mFansClubMgr.dealWithFollowOperator(true, 2)
                } else {
                    mSubscribeStatus = 0
                    view!!.findViewById<ImageView>(R.id.mImgFollow)
                        .setImageDrawable(activity?.resources?.getDrawable(R.drawable.meipai_icon_follow_anchor))
                    view!!.findViewById<ImageView>(R.id.mImgFollow).visibility = View.VISIBLE
                }
            }
        })
        mViewModel?.mGuardInfo?.observe(viewLifecycleOwner, Observer { guardInfo ->
            MLog.info(TAG, "-- subscribeUI mGuardInfo = $guardInfo")
            guardInfo?.let {
                // Three outcomes. If show is false, all three guard views are GONE. If show is
                // true with a usable picUrl, the first view is hidden and the other two show the
                // loaded picture. If show is true without a picture, only the first view is shown.
                if (it.show) {
                    view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility =
                        View.VISIBLE
                    view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility =
                        View.VISIBLE
                    view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility =
                        View.VISIBLE
                    // A null or empty picUrl, or a missing activity, falls through to the
                    // no-picture case. Glide needs a live activity here.
                    if (it.picUrl != null && "" != it.picUrl && activity != null) {
                        MLog.info(TAG, "-- subscribeUI mGuardInfo enter if")
                        // INVISIBLE rather than GONE, so the hidden view keeps its space in the
                        // layout and the visible ones do not shift.
                        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility =
                            View.INVISIBLE
                        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility =
                            View.VISIBLE
                        view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility =
                            View.VISIBLE
                        // The default small avatar is used both as placeholder while loading and
                        // as the fallback if the load fails.
                        Glide.with(activity!!).load(it.picUrl).apply(
                            RequestOptions.placeholderOf(R.drawable.meipai_default_avatar_small)
                                .error(R.drawable.meipai_default_avatar_small)
                        ).into(
                            view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle)
                        )
                    } else {
                        MLog.info(TAG, "-- subscribeUI mGuardInfo enter else")
                        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility =
                            View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility =
                            View.INVISIBLE
                        view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility =
                            View.INVISIBLE
                    }
                } else {
                    MLog.info(TAG, "-- subscribeUI mGuardInfo enter final else")
                    view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility =
                        View.GONE
                    view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility =
                        View.GONE
                    view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility =
                        View.GONE
                }

            }
        })

        mViewModel?.mIsExpireTip?.observe(viewLifecycleOwner, Observer { isExpireTip ->
            when (isExpireTip) {
                true -> showExpireTipDialog()
                else -> {}
            }
        })

        mViewModel?.mAnchorLevel?.observe(viewLifecycleOwner, Observer { anchorLevel ->
            MLog.info(TAG, "-- subscribe anchorLevel = $anchorLevel")
            anchorLevel?.let {
                // A null level is skipped. Any other value goes through the same tier mapping that
                // anchor info uses.
                setAnchorLevel(it)
            }
        })
        mViewModel?.mCleanAnchorInfo?.observe(viewLifecycleOwner, Observer { isClean ->
            MLog.info(TAG, "-- subscribe cleanAnchorName = $isClean")
            isClean?.let {
                if (it) {
                    cleanAnchorInfo()
                }
            }
        })
        // First round of requests when the view is created. onResume repeats the anchor-info and
        // guard requests and adds the follow-status request.
        mViewModel?.requestAnchorInfo()
        mViewModel?.requestPreAudienceList()
        mViewModel?.queryUserGuardInfo()

    }

    @BusEvent
    fun onFansClubOpenDialogEvent(event: FansClubOpenDialogEvent) {
        // Closing events are ignored. When the manager returns no dialog, nothing is shown.
        if (event.isOpen) {
            val dialog : BasePopupComponent? =  mFansClubMgr.createFansClubDialog(event.mutableExtendInfoMap)

            dialog?.let {
                dialog.show(activity?.supportFragmentManager, TAG)
            }
        }
    }

    /**
     * Resets the avatar and name and hides every guard view. Level, popularity and the audience
     * strip are left as they were.
     */
    private fun cleanAnchorInfo() {
        view!!.findViewById<CircleCompatImageView>(R.id.mImgAnchorCover)
            .setImageResource(R.drawable.meipai_default_avatar_small)
        view!!.findViewById<TextView>(R.id.mTxtAnchorName).text = ""
        MLog.info(TAG, "-- cleanAnchorInfo")
        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuan).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.mImgSouhuTianTuanHas).visibility = View.GONE
        view!!.findViewById<CircleCompatImageView>(R.id.mImgSouhuTianTuanLattle).visibility =
            View.GONE
    }

    private fun setAnchorInfo(anchorInfo: MPBasicUserInfo?) {
        anchorInfo?.let {
            view!!.findViewById<TextView>(R.id.mTxtAnchorName).text = it.nickname

            mViewModel?.let {
                // Popularity from anchor info is used only until a popularity broadcast has been
                // received, so broadcast values take priority once they exist.
                if (!it.mHasReceivePopularityBroadcast) {
                    MLog.info(
                        TAG,
                        "-- setAnchorInfo popularity = ${anchorInfo.popularity}, times = ${anchorInfo.times}"
                    )
                    val entity = PopularityEntity(anchorInfo.popularity, anchorInfo.times)
                    setPopularity(entity)
                }
            }
            // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
            Glide.with(this).load(anchorInfo.avatar)
                .apply(
                    RequestOptions().placeholder(R.drawable.meipai_default_avatar_small)
                        .error(R.drawable.meipai_default_avatar_small)
                ).into(
                    view!!.findViewById<CircleCompatImageView>(R.id.mImgAnchorCover)
                )

            // The listeners are set again on each update, so a click opens the personal card for
            // the uid of the most recent anchor info.
            view!!.findViewById<CircleCompatImageView>(R.id.mImgAnchorCover)
                .setOnClickListener {
                    MeipaiPersonalCardBuilder(
                        anchorInfo.uid
                    ).fromWhereArea(
                        MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR
                    )
                        .withChildFragmentManager(childFragmentManager)
                        .show()
                }
            view!!.findViewById<TextView>(R.id.mTxtAnchorName)
                .setOnClickListener {
                    MeipaiPersonalCardBuilder(
                        anchorInfo.uid
                    ).fromWhereArea(
                        MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR
                    )
                        .withChildFragmentManager(childFragmentManager)
                        .show()
                }
            setAnchorLevel(anchorInfo.anchorLevel)
        }
    }

    private fun setAnchorLevel(level: Int) {
        MLog.info(TAG, "-- setAnchorLevel level = $level")
        // Maps the level to a badge tier. For example, 25 falls in 11..30, shows the grade-30 icon
        // and the text "25", while 0 or any negative value hides the whole level layout.
        when (level) {
            in 1..10 -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility =
                    View.VISIBLE
                view!!.findViewById<ImageView>(R.id.mImgAnchorLevel)
                    .setImageResource(R.drawable.meipai_icon_anchor_grade_10)
                view!!.findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
            in 11..30 -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility =
                    View.VISIBLE
                view!!.findViewById<ImageView>(R.id.mImgAnchorLevel)
                    .setImageResource(R.drawable.meipai_icon_anchor_grade_30)
                view!!.findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
            in 31..50 -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility =
                    View.VISIBLE
                view!!.findViewById<ImageView>(R.id.mImgAnchorLevel)
                    .setImageResource(R.drawable.meipai_icon_anchor_grade_50)
                view!!.findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
            in 51..Int.MAX_VALUE -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility =
                    View.VISIBLE
                view!!.findViewById<ImageView>(R.id.mImgAnchorLevel)
                    .setImageResource(R.drawable.meipai_icon_anchor_grade_final)
                view!!.findViewById<TextView>(R.id.mTxtAnchorLevel).text = level.toString()
            }
            else -> {
                view!!.findViewById<ConstraintLayout>(R.id.mLyAnchorLevel).visibility =
                    View.GONE
            }
        }
    }

    private fun setAudienceList(
        audienceList: List<AudienceEntity>?
    ) {
        MLog.info(TAG, "-- setAudienceList list = $audienceList")
        audienceList?.let {
            val list = ArrayList<WatchPersonEntity>()
            for (audience in audienceList) {
                val entity = WatchPersonEntity(
                    TypeOfWatchList.NORMAL,
                    audience.avatar,
                    audience.uid,
                    audience.consumeTop,
                    audience.guardType
                )
                list.add(entity)
            }
            // Caps the strip at 20 entries. With 35 audiences, only the first 20 in list order are
            // passed to the adapter.
            if (list.size > 20) {
                mWatchPersonAdapter?.setData(list.subList(0, 20))
            } else {
                mWatchPersonAdapter?.setData(list)
            }
        }
    }

    private fun showExpireTipDialog() {
        mViewModel?.let {
            // If anchor info is already loaded the dialog is shown at once; otherwise an extra
            // observer waits for it. That observer removes itself once anchor info arrives, so
            // the dialog is shown only once.
            it.mAnchorInfo.value?.let { anchorInfo ->
                showExpireTipDialog(anchorInfo)
            } ?: it.mAnchorInfo.observe(viewLifecycleOwner, object : Observer<MPBasicUserInfo?> {
                override fun onChanged(anchorInfo: MPBasicUserInfo?) {
                    // Null values are skipped, so the observer stays registered until real anchor
                    // info arrives.
                    if (anchorInfo == null) return
                    it.mAnchorInfo.removeObserver(this)
                    showExpireTipDialog(anchorInfo)
                }
            })
        }
    }

    private fun showExpireTipDialog(anchorInfo: MPBasicUserInfo?) {
        anchorInfo?.let {
            // The template receives the anchor nickname, this user's guard name (an empty string
            // if there is none) and the nickname again.
            val str = String.format(
                getString(R.string.meipai_guard_expire_tip),
                anchorInfo.nickname,
                mViewModel?.guardInfomation?.myGuardInfo?.name ?: "",
                anchorInfo.nickname
            )
            MeipaiOkDialog.create("", str, object : OkDialogListener {
                override fun onOk() {
                    // Confirming the dialog clears the view model's guard information.
                    mViewModel?.guardInfomation = null
                }
            }).show(childFragmentManager, "")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setPopularity(entity: PopularityEntity?) {
        MLog.info(TAG, "-- setPopularity entity = $entity")
        entity?.let {
            view!!.findViewById<TextView>(R.id.mTxtOnlineNum).text =
                if (it.popularity >= 100000) {
                    // From 100000 upward the last two digits are dropped before dividing by 10000.
                    // For example, 123456 becomes 123400, which shows as 12.34万, and exactly
                    // 100000 shows as 10.00万. Below that threshold the raw number is shown.
                    String.format("人气 %.2f万", (it.popularity - (it.popularity % 100)) / 10000F)
                } else {
                    "人气 ${it.popularity}"
                }
            mWatchPersonAdapter?.let { adapter ->
                val times = if (it.times >= 100000) {
                    String.format("%.2f万", (it.times - (it.times % 100)) / 10000F)
                } else {
                    "${it.times}"
                }
                adapter.setPersonTimes(times)
            }
        }
    }

    var lastClickTime = 0L
    private fun onAnchorExit() {
        // Returns silently when detached, that is, when there is no context or no fragment
        // manager.
        val context = context ?: return
        val fragmentManager = this.fragmentManager ?: return
        AnchorLiveViewModule.get(context)?.onAnchorExit(fragmentManager, context)
    }

    private fun initAnchorDefaultExitInterceptor() {
        val context = context ?: return
        val mAnchorLiveViewModule = AnchorLiveViewModule.get(context) ?: return
        val mExitInterceptors =  mAnchorLiveViewModule.mExitInterceptors ?: return
        // The interceptor added earlier is removed first, so repeated calls keep exactly one entry
        // from this component in the module's list.
        mDefaultExitInterceptor?.let { mExitInterceptors.remove(it) }
        mExitInterceptors.add(object : ExitInterceptor() {
            override var level: Int = 0

            override fun intercept(
                onExit: () -> Unit,
                fragmentManager: FragmentManager,
                context: Context
            ): Boolean {
                // Always reports the exit as intercepted and passes onExit to the confirmation
                // dialog, so the actual exit depends on that dialog's listener.
                onShowAnchorExitDialog(onExit)
                return true
            }
        }.also { mDefaultExitInterceptor = it })
    }

    private fun onShowAnchorExitDialog(onExit: () -> Unit) {
        // Without a fragment manager no dialog is shown, and onExit is never called from here.
        val fragmentManager = this.fragmentManager ?: return
        getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(
            fragmentManager,
            "",
            "你的粉丝正在赶来的路上，确定要结束直播吗？",
            "结束",
            "继续直播",
            true,
            true,
            MeiPaiProgramInfoComponentOnShowAnchorExitDialogInlinedLetLambda1(onExit)
        )
    }

    companion object {
        /**
         * Used as the log tag and as the tag of the fans club dialog.
         */
        const val TAG = "MeiPaiProgramInfoComponent"
    }
}
