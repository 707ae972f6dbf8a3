package com.teldafen.mobile.translianmai.component

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.help.YiQiBoUtil
import com.teldafen.mobile.translianmai.popup.YiQiBoPopupButtonManager
import com.teldafen.mobile.translianmai.protocol.LianmaiCancelType
import com.teldafen.mobile.translianmai.viewmodel.YiQiBoConnectingViewModel
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.ui.utils.StringUtil
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 自己作为邀请方时的连麦状态弹窗。
 */
class YiQiBoConnectingComponent : MvpDialogFragment<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        const val TAG = "YiQiBoConnectingComponent"
    }

    private var mViewModel: YiQiBoConnectingViewModel? = null
    private var mRootView: View? = null
    private var connectingContainer: View? = null
    private var cancelBtn: Button? = null

    private var myIcon: CircleImageView? = null
    private var targetIcon: CircleImageView? = null      // 正常情况下的对面头像
    private var refuseIcon: CircleImageView? = null      // 对面拒绝之后的头像
    private var connectingAnim: ImageView? = null
    private var countDownTextView: TextView? = null
    private var targetNameTextView: TextView? = null
    private var animImageView: SVGAImageView? = null
    private var firstTextView: TextView? = null
    private var secondTextView: TextView? = null

    private var mCountdownDisposable: Disposable? = null

    private var animDisposable: Disposable? = null
    private var isConnectingOver: Boolean = false
    private var reason: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NORMAL, 16973838)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (MLog.isLogLevelAboveDebug()) MLog.debug(TAG, "onCreateDialog")
        val dialog = super.onCreateDialog(savedInstanceState)
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // In landscape the dialog is a 375dp panel on the right at full height. In portrait it is
        // a 290dp sheet at the bottom with the dialog animation. The dim behind it is cleared in
        // both cases.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        if (isLandscape) {
            dialog.window!!.setGravity(Gravity.RIGHT)
            dialog.window!!.setLayout(ResolutionUtils.convertDpToPixel(375f, context).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtils.convertDpToPixel(290F, context).toInt())
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (MLog.isLogLevelAboveDebug()) MLog.debug(TAG, "onCreateView")
        mRootView = inflater.inflate(R.layout.mobile_live_yiqibo_connecting, container, false)
        connectingContainer = mRootView?.findViewById(R.id.yiqibo_connecting_container)
        connectingAnim = mRootView?.findViewById(R.id.yiqibo_connecting_anim)
        targetNameTextView = mRootView?.findViewById(R.id.yiqibo_connecting_target_name)
        countDownTextView = mRootView?.findViewById(R.id.yiqibo_connecting_countdown)
        firstTextView = mRootView?.findViewById(R.id.yiqibo_text_first)
        secondTextView = mRootView?.findViewById(R.id.yiqibo_text_second)
        myIcon = mRootView?.findViewById(R.id.yiqibo_connecting_my_icon)
        targetIcon = mRootView?.findViewById(R.id.yiqibo_connecting_his_icon)
        refuseIcon = mRootView?.findViewById(R.id.yiqibo_connecting_refuse_icon)
        val options = RequestOptions()
            .placeholder(R.drawable.default_portrait)
        // With no cached login info, no own avatar is loaded here.
        if (ICoreManagerBase.getUserCore().cacheLoginUserInfo != null) {
            val userCache = ICoreManagerBase.getUserCore().cacheLoginUserInfo
            Glide.with(activity!!)
                .load(
                    FaceHelperFactory.getFriendHeadUrl(
                        userCache.iconUrl,
                        userCache.iconIndex
                    )
                )
                .apply(options)
                .into(myIcon!!)
        }
        // Must run before the view model fields below are read. If there is no activity it returns
        // early, mViewModel stays null, and the target avatar and name are loaded from null.
        initViewModel()
        Glide.with(activity!!).load(mViewModel?.transAnchorInfo?.logoUrl)
            .apply(options).into(targetIcon!!)
        Glide.with(activity!!).load(mViewModel?.transAnchorInfo?.logoUrl)
            .apply(options).into(refuseIcon!!)
        countDownTextView?.text = mViewModel?.remainingTime?.toString()
        // Names longer than 20 are shortened.
        targetNameTextView?.text = StringUtil.shortString(mViewModel?.transAnchorInfo?.name,20)
        cancelBtn = mRootView?.findViewById(R.id.yiqibo_cancel_btn)
        cancelBtn?.setOnClickListener { mViewModel?.cancelLianmai(LianmaiCancelType.MANUAL_CANCEL) }
        // anim
        animImageView = mRootView?.findViewById(R.id.yiqibo_connecting_anim)
        val barUrl = "file:///android_asset/yiqibo_connecting.svga"
        // A loop count of 0 makes the SVGA animation repeat without end.
        animImageView?.loops = 0
        animImageView?.clearsAfterStop = true
        // Parsing is done off the main thread and the drawable is applied on it. On error only a
        // log line is written and no animation plays.
        animDisposable = SvgaUtil.parserSvgaUrl(activity!!, barUrl)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { rsp ->
                animImageView?.setImageDrawable(SVGADrawable(rsp))
                animImageView?.startAnimation()
            }, Consumer { t -> MLog.error(TAG, "[zhk][loadSVGASources]$t") })
        // This dialog takes over from the invite page, so that popup is hidden.
        YiQiBoUtil.hidePopComponent(YiQiBoInvitePageComponent::class.java)
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        animImageView?.stopAnimation()
        RxUtils.dispose(mCountdownDisposable)
        RxUtils.dispose(animDisposable)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        if (MLog.isLogLevelAboveDebug()) MLog.debug(TAG, "onDismiss")
        super.onDismiss(dialog)
        // Only the countdown stops here. The SVGA animation is released in onDestroy.
        RxUtils.dispose(mCountdownDisposable)
        // The flag is true after a refusal, a timeout, an ongoing link, an accept or a manual
        // cancel. Only a dismiss while the invitation is still pending reaches this branch.
        if (isConnectingOver.not()) {
            MLog.debug(TAG, "onDismiss connecting over = false")
            // Without anchor info there is nothing to show in the floating view, so the dismiss
            // ends here.
            val bean = mViewModel?.transAnchorInfo ?: return
            // Passes the invitation start timestamp on, so the floating view continues from when
            // it began.
            YiQiBoPopupButtonManager.showFloatingView(bean, 1, mViewModel!!.startTimeStamp)
        }
    }

    private fun initViewModel() {
        activity ?: return
        mViewModel = ViewModelProviders.of(this).get(YiQiBoConnectingViewModel::class.java)
        arguments?.let { mViewModel?.getData(it) }
        mViewModel?.enterType?.observe(this, Observer<Int> {
            it?.let {
                MLog.info(TAG, "enterType = $it")
                when (it) {
                    // 开始邀请
                    0 -> {
                        startConnectingAnim()
                        startCountDown()
                    }
                    // 被拒绝、无应答
                    1, 2 -> {
                        isConnectingOver = true
                        RxUtils.dispose(mCountdownDisposable)
                    }
                    // 连麦中
                    3 -> {
                        isConnectingOver = true
                        RxUtils.dispose(mCountdownDisposable)
                        startConnectingAnim()
                    }
                }
                // Runs for every state. State 0 hits the empty else branch and keeps the initial
                // layout.
                changeToRefuseLayout(it)
            }

        })

        mViewModel?.accept?.observe(this, Observer<Boolean> {
            if (it == true) {
                // The flag is set before dismissing so onDismiss does not also open the floating
                // view.
                isConnectingOver = true
                dismissAllowingStateLoss()
            }
        })
        mViewModel?.cancelManualSuccess?.observe(this, Observer<Boolean> {
            if (it == true) {
                // 弹出“邀请页”
                isConnectingOver = true
                val component = YiQiBoInvitePageComponent()
                val bundle = Bundle()
                // fromType falls back to 0 when the view model is missing.
                bundle.putInt("DEFAULT_FRAGMENT_POSITION", mViewModel?.fromType ?: 0)
                component.arguments = bundle
                val fm = YiQiBoUtil.getComponentChildFragmentManager() ?: activity?.supportFragmentManager
                component.show(fm, "YiQiBoInvitePageComponent")
                RxUtils.dispose(mCountdownDisposable)
                dismissAllowingStateLoss()
            }
        })
    }

    private fun changeToRefuseLayout(enterType: Int) {
        when (enterType) {
            1 -> { // 被拒绝
                val targetAnchorInfo = mViewModel?.transAnchorInfo
                if (refuseIcon?.visibility != View.VISIBLE) refuseIcon?.visibility = View.VISIBLE
                if (countDownTextView?.visibility != View.GONE) countDownTextView?.visibility = View.GONE
                if (connectingContainer?.visibility != View.GONE) connectingContainer?.visibility = View.GONE
                if (firstTextView?.visibility != View.GONE) firstTextView?.visibility = View.GONE
                // Fallback when the name label is empty: use the anchor name if there is one,
                // otherwise a generic word.
                val targetName = StringUtils.isEmpty(targetNameTextView?.text.toString())
                //兜底数据
                if (targetName) {
                    if (targetAnchorInfo != null && !StringUtils.isEmpty(targetAnchorInfo.name)) {
                        targetNameTextView?.text = StringUtil.shortString(targetAnchorInfo.name, 20)
                    } else {
                        targetNameTextView?.text = "对方"
                    }
                }
                //兜底数据
                if (targetAnchorInfo != null && !StringUtils.isEmpty(targetAnchorInfo.logoUrl)) {
                    val options = RequestOptions().placeholder(R.drawable.default_portrait)
                    Glide.with(activity!!)
                        .load(targetAnchorInfo.logoUrl)
                        .apply(options)
                        .into(refuseIcon!!)
                }
                // An empty reason gives the plain refusal text. Otherwise the reason is placed in
                // the sentence.
                val reasonText = StringUtils.isEmpty(reason)
                if (reasonText) {
                    secondTextView?.text = " 拒绝了你的邀请"
                } else {
                    secondTextView?.text = " 正在进行" + reason + "，无法接受邀请"
                }
                cancelBtn?.setBackgroundResource(R.drawable.yiqibo_invite_btn_selector)
                cancelBtn?.text = "邀请其他主播"
                cancelBtn?.setTextColor(Color.parseColor("#FFFFFF"))
                // The button now opens the invite page with no DEFAULT_FRAGMENT_POSITION argument,
                // unlike the manual cancel path.
                cancelBtn?.setOnClickListener {
                    val component = YiQiBoInvitePageComponent()
                    val fm = YiQiBoUtil.getComponentChildFragmentManager() ?: activity?.supportFragmentManager
                    component.show(fm, "YiQiBoInvitePageComponent")
                    dismissAllowingStateLoss()
                }
            }
            2 -> { // 超时

                if (refuseIcon?.visibility != View.VISIBLE) refuseIcon?.visibility = View.VISIBLE
                val targetAnchorInfo = mViewModel?.transAnchorInfo
                val options = RequestOptions().placeholder(R.drawable.default_portrait)
                Glide.with(activity!!)
                    .load(targetAnchorInfo?.logoUrl)
                    .apply(options).into(refuseIcon!!)
                if (countDownTextView?.visibility != View.GONE) countDownTextView?.visibility = View.GONE
                if (connectingContainer?.visibility != View.GONE) connectingContainer?.visibility = View.GONE
                if (firstTextView?.visibility != View.GONE) firstTextView?.visibility = View.GONE
                targetNameTextView?.text = StringUtil.shortString(mViewModel?.transAnchorInfo?.name, 20)
                secondTextView?.text = " 无应答，请稍后再试"
                cancelBtn?.setBackgroundResource(R.drawable.yiqibo_invite_btn_selector)
                cancelBtn?.text = "邀请其他主播"
                cancelBtn?.setTextColor(Color.parseColor("#FFFFFF"))
                cancelBtn?.setOnClickListener {
                    val component = YiQiBoInvitePageComponent()
                    val fm = YiQiBoUtil.getComponentChildFragmentManager() ?: activity?.supportFragmentManager
                    component.show(fm, "YiQiBoInvitePageComponent")
                    dismissAllowingStateLoss()
                }
            }
            3 -> { // 连麦中

                val cacheLoginUserInfo= ICoreManagerBase.getUserCore().cacheLoginUserInfo
                // If there is no cached user info, the avatar url is built from a null url and
                // index 0.
                val uri = FaceHelperFactory.getFriendHeadUrl(cacheLoginUserInfo?.iconUrl, cacheLoginUserInfo?.iconIndex ?: 0)
                Glide.with(this).load(uri)
                    .apply(RequestOptions().placeholder(R.drawable.default_portrait))
                    .into(myIcon!!)
                if (countDownTextView?.visibility != View.GONE) countDownTextView?.visibility = View.GONE
                if (connectingContainer?.visibility != View.VISIBLE) connectingContainer?.visibility = View.VISIBLE
                if (refuseIcon?.visibility != View.GONE) refuseIcon?.visibility = View.GONE
                if (firstTextView?.visibility != View.VISIBLE) firstTextView?.visibility = View.VISIBLE
                firstTextView?.text = "正在与 "
                secondTextView?.text = " 来连麦"
                cancelBtn?.text = "结束"
                // This dialog is dismissed straight after the confirmation is shown, whichever
                // choice is made there.
                cancelBtn?.setOnClickListener {
                    showTerminateYiQiBoDialog()
                    dismissAllowingStateLoss()
                }
                val options = RequestOptions().placeholder(R.drawable.default_portrait)
                Glide.with(activity!!)
                    .load(mViewModel?.transAnchorInfo?.logoUrl)
                    .apply(options)
                    .into(targetIcon!!)
                targetNameTextView?.text = StringUtil.shortString(mViewModel?.transAnchorInfo?.name, 20)
            }
            else -> {

            }
        }
    }

    private fun showTerminateYiQiBoDialog() {
        val dialog = OkCancelDialog(
            "确认断开“来连麦”？",
            "断开连接",
            "取消",
            false,
            false, object : OkCancelDialogListener {
                override fun onOk() {
                    mViewModel?.cancelLianmai(LianmaiCancelType.EXIT_CANCEL)
                    dismissAllowingStateLoss()
                }

                override fun onCancel() {

                }
            })
        DialogLinkManager(activity).showDialog(dialog)
    }


    private fun startConnectingAnim() {
        if (connectingAnim?.visibility != View.VISIBLE) connectingAnim?.visibility = View.VISIBLE
        connectingAnim?.drawable?.let {
            if (it is AnimationDrawable) {
                // Looping, and setVisible with restart true, make the frame animation start again
                // from its first frame each time.
                it.isOneShot = false
                it.setVisible(true, true)
                it.start()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun startCountDown() {
        // Reopens the invitation, so dismissing during this countdown again hands off to the
        // floating view in onDismiss.
        isConnectingOver = false
        // Drops any earlier countdown, so entering state 0 again never leaves two timers writing
        // to the label.
        RxUtils.dispose(mCountdownDisposable)
        // An initial delay of 0 makes the first tick fire at once, so the label is refreshed
        // without waiting a second.
        mCountdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Long> { timeCount ->
                    MLog.info(
                        TAG,
                        "onTimeCountdown %d",
                        (mViewModel?.remainingTime ?: 15) - timeCount
                    )
                    // Ticks start at 0, so with remainingTime 15 the text runs 15 down to 0 over
                    // ticks 0 to 15, and tick 16, about 16 seconds in, is the first to call
                    // onTimeOut. 15 is also the fallback when there is no view model.
                    if (timeCount <= (mViewModel?.remainingTime ?: 15)) {
                        countDownTextView?.text =
                                ((mViewModel?.remainingTime ?: 15) - timeCount).toString()
                    } else {
                        onTimeOut()
                    }
                },
                RxUtils.errorConsumer(TAG)
            )
    }

    private fun onTimeOut() {
        MLog.info(TAG, "onTimeOut")
        // Setting the value runs the enterType observer, which sets isConnectingOver, stops the
        // countdown and switches to the no-answer layout before the cancel request is sent.
        mViewModel?.enterType?.value = 2
        isConnectingOver = true
        RxUtils.dispose(mCountdownDisposable)
        mViewModel?.cancelLianmai(LianmaiCancelType.TIME_OUT_CANCEL)
    }

}
