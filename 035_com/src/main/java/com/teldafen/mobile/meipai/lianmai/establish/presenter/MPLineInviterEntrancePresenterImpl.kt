/*
 * Drives the line-invite entrance button for the user identified by ui.uid. init either shows the
 * entrance at once, when the shared state holder already records this uid as the invite target, or
 * hides it until the repository's auth check returns true. Once shown, every inviter state change
 * and countdown tick re-renders the label and enabled flag from inviter.currentState,
 * state.invitingUid and the countdown. A click either asks to close a connected line with this uid
 * or sends a new invite. All subscriptions share one CompositeDisposable that destroy clears.
 */
package com.teldafen.mobile.meipai.lianmai.establish.presenter

import android.support.annotation.MainThread
import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineInviteCountDownStateHolder
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.teldafen.mobile.meipai.lianmai.repo.MeiPaiLineRepository
import com.teldafen.mobile.meipai.lianmai.statistic.MPLineStatistic
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 该类实现了 [MPLineInviteEntrancePresenter] 对应的功能，控制邀请连麦入口。
 *
 */
class MPLineInviterEntrancePresenterImpl(private val inviter: LineInviter,
                                         private val ui: MPLineInviterEntranceUi,
                                         private val state: MPLineInviteCountDownStateHolder)
    : MPLineInviteEntrancePresenter {

    /**
     * Holds the auth check, state, countdown, invite and cancel subscriptions, so destroy can stop
     * all callbacks in one call.
     */
    private val disposable = CompositeDisposable()

    private val repo = MeiPaiLineRepository()

    fun init() {
        // invitingUid is written when an invite is sent, so a match means this uid is already the
        // target of the current invite.
        if (state.invitingUid == ui.uid) {
            // 如果当前 uid 是邀请目标，直接显示出入口，不需要检查
            showEntrance()
        } else {
            // 隐藏入口，检查对方是否开通了美拍连麦功能，如果开通了则显示入口
            ui.hideEntrance()
            // The entrance stays hidden when the check emits false or fails; an error is only
            // logged.
            disposable.add(repo.checkSimpleAuth(ui.uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // 对方是否开通了美拍连麦
                        if (it) {
                            showEntrance()
                        }
                    }, { MLog.error(TAG, it) }))
        }
    }

    /** 显示入口，更新状态  */
    private fun showEntrance() {
        ui.showEntrance()
        // 邀的进度变化或倒计时变化时，更新 entrance 的 ui 状态
        disposable.add(inviter.onStateChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateEntranceState() })
        // Countdown ticks re-render too, so the seconds shown in the Inviting label decrease.
        disposable.add(state.currentCountDown()
                .subscribe { updateEntranceState() })
        // Render once right away so the label matches the current state without waiting for the
        // first emission.
        updateEntranceState()
    }

    private fun updateEntranceState() {
        // Each state maps to a label and an enabled flag. For example, in Inviting with this uid
        // as target and a countdown of 7, the label is "已发送邀请（7s）" and the button is disabled. At
        // 0, the seconds suffix is dropped.
        when (inviter.currentState) {
            InviterState.Idle ->
                ui.setEntranceState("连麦", true)
            InviterState.Inviting -> {
                val c = state.countDownForInvitation
                if (state.invitingUid == ui.uid) {
                    ui.setEntranceState(if (c > 0) "已发送邀请（${c}s）" else "已发送邀请", false)
                } else {
                    ui.setEntranceState(if (c > 0) "正在邀请他人连麦（${c}s）" else "正在邀请他人连麦", false)
                }
            }
            InviterState.Establishing -> {
                if (state.invitingUid == ui.uid) {
                    ui.setEntranceState("等待连麦中", false)
                } else {
                    ui.setEntranceState("等待他人连麦中", false)
                }
            }
            // Only the target of the line gets an enabled button here, because pressing it ends
            // the line. For any other uid, the button just reports that a line is active.
            InviterState.Connect -> if (state.invitingUid == ui.uid) {
                ui.setEntranceState("结束连麦", true)
            } else {
                ui.setEntranceState("正在连麦", false)
            }
        }
    }

    @MainThread
    override fun inviteOrCloseLine() {
        val s = inviter.currentState
        // The close path needs both Connect and this uid as target. Every other case falls through
        // to the invite path, which then rejects any state other than Idle.
        if (s == InviterState.Connect && state.invitingUid == ui.uid) {
            // 显示结束当前连麦弹窗
            showCloseDialog()
        } else {
            // 发起连麦
            MPLineStatistic.clickInvite()
            // The click is counted before these checks, so rejected attempts are recorded as well.
            if (s != InviterState.Idle) {
                SingleToastUtil.showToast("当前无法邀请连麦")
            } else if (isInPk()) {
                SingleToastUtil.showToast("正在PK，无法邀请连麦")
            } else {
                // The target is recorded before the request, so renders during and after the call
                // compare against this uid.
                state.invitingUid = ui.uid
                disposable.add(inviter.invite(LineSeatInfo(ui.uid, 2), LineType.LianMai)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A successful invite restarts the shared countdown at 15, which
                            // drives the seconds shown while in Inviting.
                            state.restartCountDown(15)
                        }, {
                            MLog.error(TAG, it)
                            // 服务器返回 fail 时，需要显示给用户
                            if (it is LineException) {
                                // A LineException carries a message meant for the user, so it is
                                // shown as is. Other errors get a generic toast.
                                SingleToastUtil.showToast(it.uiDescription)
                            } else {
                                SingleToastUtil.showToast("邀请失败，请稍后再试")
                            }
                            // 邀请失败后，入口恢复原状态
                            updateEntranceState()
                        }))
                // This runs right after subscribing, before the result is delivered on the main
                // thread. The button reads as sending and stays disabled until a state change,
                // countdown tick or failure re-renders it.
                ui.setEntranceState("发送邀请中", false)
            }
        }
    }

    /**
     * Any PK state other than 0 counts as being in PK and blocks invites.
     */
    private fun isInPk() = ICoreManagerBase.getCore(IMeiPaiPkCore::class.java).pkStatusInfo.state != 0

    private fun showCloseDialog() {
        val context = ui.context
        // Without a live FragmentActivity, no dialog is shown and the click has no effect.
        if (context is FragmentActivity && !context.isFinishing) {
            MeipaiOkCancelDialog.create("", "要结束当前连麦吗",
                    "结束", "暂不", true, true,
                    object : OkCancelDialogListener {
                        override fun onCancel() {}

                        override fun onOk() {
                            // The entrance label is not changed here; it updates through the
                            // onStateChange subscription once the inviter leaves Connect.
                            disposable.add(inviter.cancelAll(LineCancel.CloseByUser)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        SingleToastUtil.showToast("当前连麦已结束")
                                    }, {
                                        MLog.error(TAG, it)
                                        // 服务器返回 fail 时，需要显示给用户
                                        if (it is LineException) {
                                            SingleToastUtil.showToast(it.uiDescription)
                                        } else {
                                            SingleToastUtil.showToast("结束失败，请稍后再试")
                                        }
                                    }))
                        }
                    })
                    .show(context.supportFragmentManager, "CloseLineDialog")
        }
    }

    @MainThread
    override fun destroy() {
        // clear disposes every held subscription but leaves the container usable for later
        // additions.
        disposable.clear()
    }

    companion object {

        private const val TAG = "LineInviterEntrance"
    }
}
