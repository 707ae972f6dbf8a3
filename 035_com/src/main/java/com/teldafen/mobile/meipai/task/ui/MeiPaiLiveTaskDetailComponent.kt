/*
 * Shows an anchor's task progress as a full-width dialog pinned to the bottom of the screen. The
 * presenter bound by the DelegateBind annotation drives it through two entry points: onViewUpdate
 * fills the header and three task lists from an AnchorTaskInfo, and onLoadError swaps the content
 * for a tappable error tip that asks the presenter to query again. onViewCreated wires the close,
 * strategy, retry and portrait clicks. It then decides between the viewer's own task view and
 * another anchor's, where a help button leads to the gift panel.
 */
package com.teldafen.mobile.meipai.task.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.task.dto.AnchorInfo
import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.teldafen.mobile.meipai.task.dto.TaskInfo
import com.teldafen.mobile.meipai.task.presenter.MeiPaiLiveTaskDetailPresenter
import com.teldafen.mobile.meipai.task.ui.viewbinder.MeiPaiActivityTaskViewBinder
import com.teldafen.mobile.meipai.task.ui.viewbinder.MeiPaiFanclubTaskViewBinder
import com.teldafen.mobile.meipai.task.ui.viewbinder.MeiPaiGiftTaskViewBinder
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.trello.rxlifecycle2.android.FragmentEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.imageloader.transform.GlideCircleTransform
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.utils.EnvUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import me.drakeet.multitype.MultiTypeAdapter

/**
 * @Description: 主播任务详情
 */
@DelegateBind(presenter = MeiPaiLiveTaskDetailPresenter::class)
class MeiPaiLiveTaskDetailComponent
    : MvpDialogFragment<MeiPaiLiveTaskDetailPresenter, MeiPaiLiveTaskDetailComponent>() {

    // One adapter per RecyclerView (gift, activity, fan club); initAdapters registers a TaskInfo
    // binder on each, and onViewUpdate replaces their items.
    private val giftTaskAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val liveTaskAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val fanClubTaskAdapter: MultiTypeAdapter = MultiTypeAdapter()

    // Shared avatar request: default portrait as placeholder, circular crop, and no transition
    // animation.
    private val avatarOptions: RequestOptions = RequestOptions()
            .placeholder(R.drawable.default_portrait)
            .transform(GlideCircleTransform())
            .dontAnimate()

    companion object {
        private const val TAG = "MeiPaiLiveTaskDetailComponent"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen, no-title theme is set here in onCreate, before onCreateDialog builds
        // the dialog, so the dialog picks it up.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window.setWindowAnimations(R.style.DialogAnimation)
        // A transparent window background lets only the inflated layout show.
        window.setBackgroundDrawableResource(R.color.transparent)
        // 可选值：Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL
        window.setGravity(Gravity.BOTTOM)

        // Full width with wrapped height; together with the bottom gravity this makes the dialog
        // sit as a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.meipai_live_task_detail_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_detail).setOnClickListener {
            // EnvUtil picks one of two strategy page addresses by environment; the result is cast
            // to String, so any other return type would throw ClassCastException.
            val url: String = EnvUtil.getValue("https://webtest.tasks.example/live_mp201906/strategy.html", "https://web.tasks.example/live_mp201906/strategy.html") as String
            ARouter.getInstance().build("/Web/View")
                    .withString("url", url)
                    .navigation(context)
        }
        // The error tip is only made visible by onLoadError, so tapping it is the retry path.
        view.findViewById<TextView>(R.id.tv_error_tips).setOnClickListener {
            // 加载任务信息
            presenter.queryAnchorTaskInfo()
        }

        view.findViewById<FrameLayout>(R.id.fl_portrait).setOnClickListener {
            // The portrait opens the personal page of the current top mic holder; the !! throws if
            // the channel link core is not available.
            val channelLinkCore = CoreFactory.getCore(IChannelLinkCore::class.java)!!
            val anchorUid = channelLinkCore.getCurrentTopMicId()
            // Fetched on the io scheduler and handled on the main thread; binding until DESTROY
            // stops the callback from running after the fragment is destroyed.
            MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(anchorUid)
                    .compose<MPPersonalCardUserInfo>(this.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<MPPersonalCardUserInfo> { mpPersonalCardUserInfo ->
                        val liveCore = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)
                        // If the logged-in user is the anchor who is live right now, the personal
                        // page is blocked with a toast.
                        if (liveCore != null) {
                            val anchorInfo = liveCore.getCurrentAnchorInfo()
                            if (anchorInfo != null) {
                                if (LoginUtil.isLogined() && LoginUtil.getUid() == anchorInfo.uid) {
                                    SingleToastUtil.showToast("当前正在直播，无法进入个人页")
                                    return@Consumer
                                }
                            }
                        }


                        //跳转到个人页前都要判断当前直播时候在连麦
                        if (MPInviteeManager.isLining()) {
                            SingleToastUtil.showToast("当前正在连麦，无法查看别人的个人页")
                            return@Consumer
                        }

                        // The page opens only when ApiBridge supplies an implementation and the
                        // fragment still has a context; otherwise the tap silently does nothing.
                        val yy2MPEnterPersonalPageAction = ApiBridge
                                .getApi(YY2MPEnterPersonalPageAction::class.java)
                        if (yy2MPEnterPersonalPageAction != null) {
                            val bundle = Bundle()
                            bundle.putLong("mpUserId", mpPersonalCardUserInfo.mpuid)
                            context?.let { c ->
                                yy2MPEnterPersonalPageAction
                                        .enterPersonalPageAction(c, bundle)
                            }
                        }
                    }, RxUtils.errorConsumer("MeiPaiLiveTaskDetailComponent"))
        }

        // 查看自己任务详情
        val uid: Long = LoginUtil.getUid()
        // Own task view when logged in (non-zero uid) and the user is the top mic holder: only the
        // lists are set up and the help button stays hidden.
        if (uid != 0L && uid == CoreFactory.getCore(IChannelLinkCore::class.java).getCurrentTopMicId()) {
            initAdapters()
            return
        }
        // 查看别人的任务进度（导流到送礼）
        val tvHelpTa = view.findViewById<TextView>(R.id.tv_help_ta)
        // Viewing another anchor's progress, so the help button is shown.
        tvHelpTa.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_help_ta).setOnClickListener {
            // The gift panel is shown on the same fragment manager before this dialog dismisses
            // itself.
            var giftComponentView: GiftComponent = GiftComponent.newInstance(false)
            giftComponentView.show(fragmentManager, "GiftComponent")
            // 关闭任务详情界面
            this.dismiss()
        }
        initAdapters()
    }

    private fun initAdapters() {
        // A single divider instance is shared by all three lists; HORIZONTAL draws the drawable
        // between items laid out side by side. Called from onViewCreated, so view is already set
        // and the !! below holds.
        val divider: DividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        divider.setDrawable(resources.getDrawable(R.drawable.meipai_live_task_item_decoration))
        giftTaskAdapter.register(TaskInfo::class.java, MeiPaiGiftTaskViewBinder())
        view!!.findViewById<RecyclerView>(R.id.rv_task_gift).setAdapter(giftTaskAdapter)
        view!!.findViewById<RecyclerView>(R.id.rv_task_gift).addItemDecoration(divider)

        liveTaskAdapter.register(TaskInfo::class.java, MeiPaiActivityTaskViewBinder())
        view!!.findViewById<RecyclerView>(R.id.rv_task_activity).setAdapter(liveTaskAdapter)
        view!!.findViewById<RecyclerView>(R.id.rv_task_activity).addItemDecoration(divider)

        fanClubTaskAdapter.register(TaskInfo::class.java, MeiPaiFanclubTaskViewBinder())
        view!!.findViewById<RecyclerView>(R.id.rv_task_fanclub).setAdapter(fanClubTaskAdapter)
        view!!.findViewById<RecyclerView>(R.id.rv_task_fanclub).addItemDecoration(divider)

    }

    // Shows the content and hides the error tip, then fills each section. A null anchor, list or
    // fan club section leaves what was shown before untouched.
    internal fun onViewUpdate(info: AnchorTaskInfo) {
        MLog.debug(TAG, "updateView info = %s", info)
        view!!.findViewById<LinearLayout>(R.id.ll_content).setVisibility(View.VISIBLE)
        view!!.findViewById<TextView>(R.id.tv_error_tips).setVisibility(View.INVISIBLE)
        val anchorInfo: AnchorInfo? = info.anchor
        anchorInfo?.let {
            Glide.with(this).load(it.avatar).apply(avatarOptions).into(view!!.findViewById<CircleCompatImageView>(R.id.iv_portrait))
            Glide.with(this).load(it.avatarFrame).into(view!!.findViewById<ImageView>(R.id.iv_portrait_frame))
            view!!.findViewById<TextView>(R.id.tv_nick).text = it.nickname
            view!!.findViewById<ImageView>(R.id.iv_sex).setImageResource(
                    when (it.sex) {
                        // Sex 0 shows the female icon; any other value, including unknown ones,
                        // shows the male icon.
                        0 -> R.drawable.meipai_icon_personal_card_sex_female
                        else -> R.drawable.meipai_live_task_sex_male
                    }
            )

            // The level icon loads asynchronously as the badge background; the badge becomes
            // visible only once the image arrives.
            if (!FP.empty(it.anchorLevelIcon)) {
                Glide.with(this).load(it.anchorLevelIcon).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view!!.findViewById<TextView>(R.id.tv_anchor_level).setBackgroundDrawable(resource)
                        view!!.findViewById<TextView>(R.id.tv_anchor_level).visibility = View.VISIBLE
                    }
                })
            }

            // Same pattern for the title icon: hidden until its drawable is ready.
            if (!FP.empty(it.titleIcon)) {
                Glide.with(this).load(it.titleIcon).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view!!.findViewById<ImageView>(R.id.iv_anchor_title).setBackgroundDrawable(resource)
                        view!!.findViewById<ImageView>(R.id.iv_anchor_title).visibility = View.VISIBLE
                    }
                })
            }
            // The remaining experience is nextExp - exp, e.g. exp 30 and nextExp 100 put 70 into
            // the hint. At level 0 no level number is written and hint 1 is used; otherwise the
            // level number is shown with hint 2.
            if (it.anchorLevel == 0) {
                view!!.findViewById<TextView>(R.id.tv_upgrade_hints).text = getString(R.string.meipai_live_task_upgrade_hints_1, (it.nextExp - it.exp))
            } else {
                view!!.findViewById<TextView>(R.id.tv_anchor_level).text = it.anchorLevel.toString()
                view!!.findViewById<TextView>(R.id.tv_anchor_level).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_upgrade_hints).text = getString(R.string.meipai_live_task_upgrade_hints_2, (it.nextExp - it.exp))
            }
            // The bar's max is nextExp and its progress is exp, so 30 of 100 fills 30%.
            view!!.findViewById<ProgressBar>(R.id.pb_exp).max = it.nextExp
            view!!.findViewById<ProgressBar>(R.id.pb_exp).progress = it.exp
        }

        // Lists are replaced wholesale and fully rebound; a null list keeps the previous items.
        info.giftTaskList?.let {
            giftTaskAdapter.items = it
            giftTaskAdapter.notifyDataSetChanged()
        }

        info.liveTaskList?.let {
            liveTaskAdapter.items = it
            liveTaskAdapter.notifyDataSetChanged()
        }

        // Status 1 gives the plain title; any other status adds the member threshold, e.g.
        // minCount 50 shows the "more than 50 members" opening condition.
        info.fanClubTask?.let {
            var status = it.status
            view!!.findViewById<TextView>(R.id.tv_task_title).text =
                    if (status == 1L) {
                        "后援会 "
                    } else {
                        "后援会（后援会人数>" + info.fanClubTask.minCount + "人时开启）"
                    }
        }
        // Fan club tasks are updated only when both the section and its task list are present.
        info.fanClubTask?.let {
            it.taskList?.let {
                fanClubTaskAdapter.items = it
                fanClubTaskAdapter.notifyDataSetChanged()
            }
        }
    }

    // INVISIBLE rather than GONE keeps the content's space, so the dialog height does not collapse
    // while the error tip is shown.
    internal fun onLoadError() {
        view!!.findViewById<TextView>(R.id.tv_error_tips).setVisibility(View.VISIBLE)
        view!!.findViewById<LinearLayout>(R.id.ll_content).setVisibility(View.INVISIBLE)
    }
}
