/*
 * Runs the audience side of an invitation to join the host's line in a viewing room. init gets a
 * LineInvitee from ILianmaiCore and subscribes to its state changes, invitations and
 * cancellations. It stores that invitee, the room and a weak reference to the activity in
 * singleton fields, which unInit clears. An incoming invitation goes through checkExpire and
 * showInvitationDialog, and that dialog's listener leads on to checkPermission, acceptInvitation
 * or rejectInvitation and handleAcceptResult. While the invitee is not Idle, the pre* methods ask
 * for confirmation before a page or channel change. init must run first on the main thread, or the
 * other methods find no invitee.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.annotation.SuppressLint
import android.os.Looper
import android.os.SystemClock
import android.support.annotation.MainThread
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineAudienceTemplateSwitcher
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineInviteCountDownStateHolder
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineTemplateSwitcher
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviteEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviteeEntrancePresenterImpl
import com.teldafen.mobile.meipai.lianmai.establish.presenter.NoLineEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviteeAcceptDialog
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.teldafen.mobile.meipai.lianmai.statistic.MPLineStatistic
import com.teldafen.mobile.meipai.route.MPH5ChannelInterceptor
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineReject
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineCancelException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.Invitation
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.router.service.GlobalDegradeService
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

object MPInviteeManager {

    private const val TAG = "MPInviteeManager"

    const val INVITING_TIME = 15

    /**
     * Held weakly so the singleton does not keep the activity alive. It is null before init and
     * after unInit, and checkExpire treats that the same as a finishing activity.
     */
    @SuppressLint("StaticFieldLeak")
    private var contextHolder: WeakReference<FragmentActivity>? = null
    /**
     * Set by init and cleared by unInit. While it is null, newEntrancePresenter returns
     * NoLineEntrancePresenter and every pre* method returns false.
     */
    private var invitee: LineInvitee? = null

    /**
     * Collects the subscriptions made here so unInit can end them. clear() leaves the container
     * usable for a later init, unlike dispose().
     */
    internal val disposable = CompositeDisposable()

    @SuppressLint("StaticFieldLeak")
    internal var viewingRoom: DLViewingRoom? = null

    /**
     * One countdown shared by the accept dialog and the entrance presenter. isExpireInvitation
     * treats a value of 0 or less as expired.
     */
    internal val inviteeTimer = MPLineInviteCountDownStateHolder()

    /**
     * Runs once, when the object is first accessed, so the interceptor is registered only once per
     * process rather than once per init call.
     */
    init {
        GlobalDegradeService.addDegradeInterceptor(MPH5ChannelInterceptor())
    }

    /**
     * 初始化
     */
    @MainThread
    fun init(room: DLViewingRoom, context: FragmentActivity) {
        assertMainThread()
        val invitee = (ICoreManagerBase.getCore(ILianmaiCore::class.java) as ILianmaiCore).invitee(context)
        val switcher: MPLineTemplateSwitcher = MPLineAudienceTemplateSwitcher(room, context)
        // State changes are moved to the main thread before the closure, which holds the template
        // switcher for this room, receives them.
        disposable.add(
                invitee.onStateChange
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MPInviteeManagerInitClosure(switcher))
        )
        // Both listeners are subscribed before the fields are assigned, so a closure that runs
        // during subscription still sees the previous invitee, room and context.
        waitForInvitation(invitee)
        waitForCancel(invitee)
        viewingRoom = room
        contextHolder = WeakReference(context)
        this.invitee = invitee
    }

    /**
     * 反初始化
     */
    @MainThread
    fun unInit() {
        assertMainThread()
        // This ends the init subscriptions and the accept and reject requests added here. The
        // timeout reject started in checkExpire is not in this set, so it keeps running.
        disposable.clear()
        invitee = null
        contextHolder = null
        viewingRoom = null
    }

    /**
     * 监听连麦邀请
     */
    private fun waitForInvitation(invitee: LineInvitee) {
        // Invitations are delivered on the main thread, which is the thread showInvitationDialog
        // needs.
        disposable.add(
                invitee.waitForInvite()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MPInviteeManagerWaitForInvitationClosure(invitee))
        )
    }

    /**
     * 监听连麦邀请，收到了而已取消连麦邀请
     */
    private fun waitForCancel(invitee: LineInvitee) {
        // There is no observeOn here, so the closure runs on whatever thread waitForCancel emits
        // on.
        disposable.add(
                invitee.waitForCancel()
                        .subscribe(MPInviteeManagerWaitForCancelClosure(invitee))
        )
    }

    /**
     * 在拉起提示对话框前判断邀请是否过期
     *
     * 在以下条件下无法接收邀请：
     *    1. 当前页面正在finishing，或者已经被finish
     *    2. 当前订阅的直播间与邀请方的直播间不一致
     *    3. 邀请时间超过15s
     *
     * @return 合法
     */
    @SuppressLint("CheckResult")
    internal fun checkExpire(invitation: Invitation): Boolean {
        var checkResult = true
        // The expression is true when the holder is null, the activity has been collected, or the
        // activity is finishing. Only isFinishing == false lets the check pass.
        if (contextHolder?.get()?.isFinishing != false) {
            checkResult = false
        }
        if (checkResult) {
            val inviteTime = invitation.inviter.inviteTime
            // inviteTime must use the elapsedRealtime clock. Example: invited at 100000 ms, a
            // check at 114999 gives 14999 < 15000 and passes, while a check at 115000 fails.
            checkResult = SystemClock.elapsedRealtime() - inviteTime < 15L * 1000L
        }
        if (checkResult) {
            val channelCore = ICoreManagerBase.getChannelLinkCore()
            val currentChannel = channelCore.currentChannelInfo
            val target = invitation.inviter
            // Both the top channel id and the sub channel id must equal the inviter's sid and
            // ssid.
            val sameTopSid = currentChannel.topSid == target.sid
            val sameSubSid = currentChannel.subSid == target.ssid
            if (sameTopSid && sameSubSid) {
                // ok
            } else {
                checkResult = false
            }
        }
        // Whichever check failed, the reply is LineReject.InvitationTimeout.
        if (!checkResult) {
            invitation.reject(LineReject.InvitationTimeout)
                    .subscribe(MPInviteeManagerCheckExpireClosure, RxUtils.errorConsumer(TAG))
        }
        return checkResult
    }

    /**
     * 显示邀请对话框
     */
    internal fun showInvitationDialog(invitee: LineInvitee, invitation: Invitation) {
        // Prefers the foreground activity when it is a FragmentActivity and falls back to the one
        // passed to init. If neither exists, no dialog is shown and no exposure is recorded.
        val activity = YYActivityManager.INSTANCE.currentActivity as? FragmentActivity ?: contextHolder?.get()
        activity?.let {
            val dialog = MPLineInviteeAcceptDialog()
            dialog.state = invitee
            dialog.timer = inviteeTimer
            dialog.listener = MPInviteeManagerShowInvitationDialogClosure(dialog, invitation, it)
            dialog.show(fragmentManager(it), "LineInviteDialog")
            MPLineStatistic.exposureInvitationDialog()
        }
    }

    /**
     * 权限检测
     */
    internal fun checkPermission(context: FragmentActivity, ok: () -> Unit, fail: () -> Unit) {
        val auth: YY2MPStartLivePermissionAction? = ApiBridge.getApi(YY2MPStartLivePermissionAction::class.java)
        if (auth != null) {
            // Where permission is granted or refused is decided by the closure, which gets both
            // callbacks.
            auth.checkStartLivePermission(context, MPInviteeManagerCheckPermissionClosure(ok, fail))
        } else {
            MLog.error(TAG, "YY2MPStartLivePermissionAction is Null")
            // When the API is missing, permission counts as granted and fail is never called.
            ok() // 出错的时候让用户通过吧
        }
    }

    /**
     * 权限检查失败
     */
    internal fun onPermissionFail(activity: FragmentActivity) {
        val key = "LineInviteePermissionFailManyTimes"
        // 第一次失败只提示，之后再失败则引导去设置中开启权限
        val manyTime = CommonPref.instance().getBoolean(key, false)
        if (manyTime) {
            MeipaiOkCancelDialog.create("",
                    "连麦需要开启麦克风和摄像头权限哦，可在手机设置中开启权限",
                    "去开启", "取消",
                    MPInviteeManagerOnPermissionFailClosure(activity))
                    .show(fragmentManager(activity), "LinePermissionFailDialog")
            MPLineStatistic.exposurePermissionGuideDialog()
        } else {
            SingleToastUtil.showToast("授权失败，无法开启连麦")
            CommonPref.instance().putBoolean(key, true)
        }
    }

    /**
     * 拒绝邀请
     */
    internal fun rejectInvitation(
            invitation: Invitation,
            reason: LineReject,
            rejectOk: (() -> Unit)? = null,
            rejectFail: ((Throwable) -> Unit)? = null
    ) {
        // Only the timeout and user-rejection reasons are counted, so the MissingPermission reject
        // from handleAcceptResult is not recorded.
        if (reason == LineReject.InvitationTimeout || reason == LineReject.RejectByUser) {
            MPLineStatistic.rejectInvitationFromDialog()
        }

        // An expired invitation is rejected as InvitationTimeout whatever reason was passed.
        // rejectOk runs at once without waiting for the request, and there is no retry or
        // main-thread switch.
        if (isExpireInvitation(invitation)) {
            disposable.add(
                    invitation.reject(LineReject.InvitationTimeout)
                            .subscribe(MPInviteeManagerRejectInvitationClosure, MPInviteeManagerRejectInvitationClosure2)
            )
            rejectOk?.invoke()
        } else {
            disposable.add(
                    invitation.reject(reason)
                            .retry(3)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(MPInviteeManagerRejectInvitationClosure3(rejectOk),
                                    MPInviteeManagerRejectInvitationClosure4(rejectFail))
            )
        }
    }

    /**
     * 接受邀请
     */
    internal fun acceptInvitation(
            invitation: Invitation,
            acceptOk: ((AcceptResult) -> Unit)? = null,
            acceptFail: ((Throwable) -> Unit)? = null
    ) {
        // The statistic is recorded before the expiry check, so expired attempts are counted too.
        MPLineStatistic.acceptInvitationFromDialog()
        if (isExpireInvitation(invitation)) {
            // An expired invitation fails synchronously with no network request. The error goes
            // only to acceptFail, so a null callback hides it.
            acceptFail?.invoke(LineCancelException("邀请已过期", "invitation timeout"))
        } else {
            disposable.add(
                    invitation.accept(LineAccept.VideoAndAudio)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ acceptOk?.invoke(it) }, MPInviteeManagerAcceptInvitationClosure2(acceptFail))
            )
        }
    }

    /**
     * 判定是否过期
     */
    private fun isExpireInvitation(invitation: Invitation): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Expired when the shared countdown has reached 0 or more than 15000 ms have passed.
        // Exactly 15000 ms still passes here, although checkExpire already fails at 15000.
        return inviteeTimer.countDownForInvitation <= 0
                || now - invitation.inviter.inviteTime > 15_000L
    }

    /**
     * 处理接受邀请的结果
     */
    internal fun handleAcceptResult(
            context: FragmentActivity,
            result: AcceptResult,
            invitation: Invitation
    ) {
        // A successful result does nothing here.
        if (!result.success) {
            MPLineStatistic.acceptInvitationFail(result.code.code.toLong())
            when (result.code) {
                // 未实名
                AcceptResultCode.RESULT_AUTH_MP_NOT_REALNAME -> {
                    MPLineStatistic.exposureRealNameDialog()
                    MeipaiOkCancelDialog.create("",
                            "连麦需要实名，请先进行实名认证",
                            "去实名", "取消",
                            MPInviteeManagerHandleAcceptResultClosure(invitation, context))
                            .show(fragmentManager(context), "RealNameDialog")
                }
                else -> {
                    // Any other failure rejects with MissingPermission, which goes through the
                    // expiry handling in rejectInvitation, and then shows the server's reason
                    // text.
                    rejectInvitation(invitation, LineReject.MissingPermission)
                    MeipaiOkDialog.create("",
                            result.reason,
                            "我知道了",
                            MPInviteeManagerHandleAcceptResultClosure2)
                            .show(fragmentManager(context), "AcceptFailDialog")
                }
            }
        }
    }

    /**
     * 初始化连麦邀请者展示的UI, 显示连麦状态
     * 要在UI加载后，同步订阅到内部的LineInvitee
     */
    @MainThread
    fun newEntrancePresenter(ui: MPLineInviterEntranceUi): MPLineInviteEntrancePresenter {
        assertMainThread()
        // A local copy of the mutable field, so the null check and the use see the same value.
        val local = invitee
        return if (local != null) {
            val presenter = MPLineInviteeEntrancePresenterImpl(ui, local, inviteeTimer)
            // init() runs before the presenter is returned, so it subscribes to the invitee
            // synchronously, as the KDoc requires.
            presenter.init()
            presenter
        } else {
            NoLineEntrancePresenter(ui)
        }
    }

    /**
     * 切换房间之前，询问是否离开当前房间
     *
     * @return true 确实有连麦，会显示下线频道的确认框
     *         false 未在连麦流程中，或者无法显示确认框
     */
    @MainThread
    fun preSwipeChannel(whenOK: (() -> Unit)? = null): Boolean {
        assertMainThread()
        val local = invitee
        if (local != null) {
            // The activity comes from viewingRoom, not from contextHolder.
            val context = viewingRoom?.activity as? FragmentActivity
            val state = local.currentState
            MLog.info(TAG, "preSwipeChannel state = $state, ctx = $context")
            // When Idle or with no activity the result is false, so the caller switches without
            // asking. whenOK is then not used.
            if (state == InviteeState.Idle || context == null) {
                return false
            }
            MeipaiOkCancelDialog.create("",
                    "确定要结束连麦且切换直播间吗？",
                    "确定", "暂不",
                    MPInviteeManagerPreSwipeChannelClosure(local, whenOK))
                    .show(fragmentManager(context), "InviteeSwipeDialog")
            // true only means the dialog was shown. What confirming does is left to the closure
            // holding the invitee and whenOK.
            return true
        }
        return false
    }

    /**
     * 离开频道之前，询问是否离开当前有关频道
     *
     * @return true 确实有连麦，会显示下线频道的确认框
     *         false 未在连麦流程中，或者无法显示确认框
     */
    @MainThread
    fun preLeaveChannel(): Boolean {
        assertMainThread()
        val local = invitee
        if (local != null) {
            val context = viewingRoom?.activity as? FragmentActivity
            val state = local.currentState
            MLog.info(TAG, "preLeaveChannel state = $state, ctx = $context")
            // Same rule as preSwipeChannel: Idle or no activity means false and no dialog.
            if (state == InviteeState.Idle || context == null) {
                return false
            }
            MeipaiOkCancelDialog.create("",
                    "确定要结束连麦且退出直播间吗？",
                    "确定", "暂不",
                    MPInviteeManagerPreLeaveChannelClosure(local, context))
                    .show(fragmentManager(context), "InviteeExitDialog")
            return true
        }
        return false
    }

    /**
     * 进入非直播页面之前, 询问是否离开当前频道
     */
    fun preEnterOtherPage(whenOK: (() -> Unit)? = null): Boolean {
        val local = invitee
        if (local != null) {
            // Unlike the two methods above, this reads the global current activity and has no
            // main-thread assertion.
            val context = GlobalActivityManager.getCurrentActivity() as? FragmentActivity
            val state = local.currentState
            MLog.info(TAG, "preEnterOtherPage state = $state, ctx = $context")
            if (state == InviteeState.Idle || context == null) {
                return false
            }
            // The dialog is posted to the main thread, so this may be called from any thread. It
            // returns true before the dialog exists.
            AndroidSchedulers.mainThread()
                    .scheduleDirect(MPInviteeManagerPreEnterOtherPageClosure(local, context, whenOK))
            return true
        }
        return false
    }

    /**
     * 返回FragmentManager
     * LiveTemplateActivity 中优先使用容器的 ChildFragmentManager 显示对话框
     */
    internal fun fragmentManager(context: FragmentActivity): FragmentManager {
        // Inside LiveTemplateActivity, dialogs go to the room container's child FragmentManager.
        // If the room, root or container is null, the activity's manager is used.
        return when (context) {
            is LiveTemplateActivity -> {
                viewingRoom?.root?.container?.childFragmentManager ?: context.supportFragmentManager
            }
            else -> {
                context.supportFragmentManager
            }
        }
    }

    private fun assertMainThread() {
        // Every @MainThread entry point calls this, so calling from a background thread fails fast
        // instead of touching dialogs or fields off the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("This method can be only invoked in main thread.")
        }
    }

    fun isLining(): Boolean {
        // With no invitee the cast gives null, so the result is false. It is true only in the
        // Connect state.
        val ls = invitee?.currentState as? InviteeState
        return ls == InviteeState.Connect
    }

}
