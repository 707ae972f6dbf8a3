/*
 * Shows a co-streaming invitation prompt with accept and reject buttons, which closes itself. The
 * caller assigns state, timer and listener. onViewCreated then labels the buttons through
 * changeState and subscribes to the countdown and to invitee state changes. Both subscriptions are
 * observed on the main thread and held in one CompositeDisposable. Button taps only forward to
 * listener. The dialog dismisses itself when the countdown reaches zero or the state returns to
 * Idle, and the subscriptions are disposed when the view is destroyed.
 */
package com.teldafen.mobile.meipai.lianmai.establish.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiBaseDialog
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineInviteCountDownStateHolder
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineStateHolder
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InviteeState
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MPLineInviteeAcceptDialog : MeipaiBaseDialog() {

    companion object {

        private const val TAG = "MPInviteeAcceptDialog"
    }

    /**
     * These three must be assigned before the view is created, since onViewCreated reads all of
     * them and an unset one throws.
     */
    lateinit var state: LineStateHolder<InviteeState>
    lateinit var timer: MPLineInviteCountDownStateHolder
    lateinit var listener: OkCancelDialogListener
    /**
     * Holds both subscriptions; once it is disposed in onDestroyView, changeState returns early.
     */
    private val d = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        canCancel = false
        outSideCancelable = false

        title = ""
        message = "主播向你发起连麦邀请"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_layout_okcancel_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // changeState runs first so that cancelLabel is set before the countdown appends seconds
        // to it.
        changeState()
        countDownAccept()
        waitForCancel()

        val messageTv = view.findViewById<TextView>(R.id.message)
        messageTv.text = message
        // Taps only notify listener and do not dismiss; closing is left to the countdown or an
        // Idle state.
        this.view!!.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            listener.onOk()
        }
        this.view!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            listener.onCancel()
        }
    }

    /**
     * Null texts fall back to the default labels, so a call with no arguments restores an enabled
     * 接受/拒绝 pair. Only the accept button changes colour: pink when enabled, grey when not. The
     * reject button is only relabelled and toggled.
     */
    fun changeState(acceptText: String? = null, acceptEnable: Boolean = true, rejectText: String? = null, rejectEnable: Boolean = true) {
        val context = this.context ?: return
        if (d.isDisposed) return
        okLabel = acceptText ?: "接受"
        view!!.findViewById<TextView>(R.id.btn_ok).text = okLabel
        view!!.findViewById<TextView>(R.id.btn_ok).isClickable = acceptEnable
        if (acceptEnable) {
            view!!.findViewById<TextView>(R.id.btn_ok).setTextColor(0xFFFF4FA2.toInt())
        } else {
            view!!.findViewById<TextView>(R.id.btn_ok).setTextColor(context.resources.getColor(R.color.meipai_live_color_6C6F75))
        }
        cancelLabel = rejectText ?: "拒绝"
        view!!.findViewById<TextView>(R.id.btn_cancel).text = cancelLabel
        view!!.findViewById<TextView>(R.id.btn_cancel).isClickable = rejectEnable
    }

    // Dismisses the dialog when the countdown runs out, otherwise shows the remaining seconds on the reject button.
    @SuppressLint("SetTextI18n")
    private fun countDownAccept() {
        d.add(timer.currentCountDown()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when {
                        it <= 0 -> {
                            MLog.info(TAG, "invite timeout dialog dismiss")
                            SingleToastUtil.showToast("已拒绝主播连麦邀请")
                            dismissAllowingStateLoss() }
                        else -> {
                            // Seconds appear only while reject is clickable; with cancelLabel 拒绝
                            // and 5 the text becomes 拒绝（5s）. The text is rebuilt from cancelLabel
                            // on each tick, so suffixes never pile up.
                            if (view!!.findViewById<TextView>(R.id.btn_cancel).isClickable) {
                                view!!.findViewById<TextView>(R.id.btn_cancel).text = "$cancelLabel（${it}s）"
                            } }
                    }
                })
    }

    private fun waitForCancel() {
        d.add(state.onStateChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it == InviteeState.Idle) {
                        dismissAllowingStateLoss()
                    }
                })
    }

    override fun onDestroyView() {
        // Disposed before the view goes, so no later emission reaches the view!! lookups.
        d.dispose()
        super.onDestroyView()
    }
}
