/*
 * Drives the invitee-side co-host entrance. init subscribes to invitee state changes and refreshes
 * the entrance on the main thread. The entrance shows an end button only while connected to the
 * uid held as invitingUid. Tapping it while connected asks for confirmation, then cancels the line
 * and toasts the outcome. destroy clears every subscription, including a pending cancel request.
 */
package com.teldafen.mobile.meipai.lianmai.establish.presenter

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineInviteCountDownStateHolder
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineException
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class MPLineInviteeEntrancePresenterImpl(
        private val ui: MPLineInviterEntranceUi,
        private val invitee: LineInvitee,
        private val state: MPLineInviteCountDownStateHolder
) : MPLineInviteEntrancePresenter {

    companion object {
        private const val TAG = "LineInviteeEntrance"
    }

    private val disposable = CompositeDisposable()

    /**
     * Must be called after construction. The explicit updateEntrance call sets the entrance from
     * the current state before any change event arrives.
     */
    fun init() {
        disposable.add(invitee.onStateChange.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            updateEntrance()
        }))

        updateEntrance()
    }

    private fun updateEntrance() {
        when (invitee.currentState) {
            InviteeState.Connect -> {
                // The entrance is shown only when the ui's uid matches the shared invitingUid. At
                // the default of -1, it stays hidden unless ui.uid is also -1.
                if (ui.uid == state.invitingUid) {
                    ui.showEntrance()
                    ui.setEntranceState("结束连麦", true)
                } else {
                    ui.hideEntrance()
                }
            }
            else -> {
                ui.hideEntrance()
            }
        }
    }

    override fun inviteOrCloseLine() {
        // Every state other than Connect gets a toast and no action.
        when (invitee.currentState) {
            InviteeState.Connect -> {
                showCloseDialog()
            }
            else -> {
                SingleToastUtil.showToast("当前无法操作")
            }
        }
    }

    private fun showCloseDialog() {
        // Returns silently when the ui context is not a FragmentActivity, because the dialog needs
        // its fragment manager.
        val activity = ui.context as? FragmentActivity ?: return
        // No dialog is shown on an activity that is finishing.
        if (!activity.isFinishing) {
            MeipaiOkCancelDialog.create("", "要结束当前连麦吗",
                    "结束", "暂不", true, true, object : OkCancelDialogListener {
                override fun onCancel() {
                }

                override fun onOk() {
                    // Adding the request to the composite lets destroy cancel a pending request.
                    // observeOn keeps the toasts on the main thread.
                    disposable.add(invitee.cancelSelf()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Action {
                                SingleToastUtil.showToast("当前连麦已结束")
                            }, Consumer { error ->
                                MLog.error(TAG, error)
                                // A LineException supplies its own user-facing message; any other
                                // error gets a generic failure toast.
                                if (error is LineException) {
                                    SingleToastUtil.showToast(error.uiDescription)
                                } else {
                                    SingleToastUtil.showToast("结束失败，请稍后再试")
                                }
                            }))
                }
            }).show(activity.supportFragmentManager, "CloseLineDialog")
        }
    }

    override fun destroy() {
        // clear disposes the current subscriptions but leaves the composite usable, so a later
        // init can subscribe again.
        disposable.clear()
    }
}
