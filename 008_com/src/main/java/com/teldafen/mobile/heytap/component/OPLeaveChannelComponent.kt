/*
 * Dialog shown before leaving a live room, with two ways out: leave at once, or subscribe to the
 * uid passed to newInstance and then leave. Both buttons end in leave, which dismisses the dialog,
 * leaves the channel and finishes the host activity.
 */
package com.teldafen.mobile.heytap.component

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.subscribe.ISubscribeCore

/**
 * 离开直播间前的提示：关注主播并退出，或直接退出。
 */
class OPLeaveChannelComponent : DialogFragment() {

    companion object {
        /**
         * Argument key under which newInstance stores the uid that onViewCreated reads.
         */
        private const val UID = "uid"

        /**
         * The uid goes into the fragment arguments, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(uid: Long) = OPLeaveChannelComponent().apply {
            arguments = Bundle().apply { putLong(UID, uid) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.op_common_dialog, container, false)

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments, uid falls back to 0, and that 0 is what a subscribe would be sent
        // for.
        val uid = arguments?.getLong(UID) ?: 0L
        view.findViewById<TextView>(R.id.op_dialog_msg).setText(R.string.op_leave_channel_msg)
        view.findViewById<TextView>(R.id.op_dialog_left).apply {
            text = "退出"
            setOnClickListener { leave() }
        }
        view.findViewById<TextView>(R.id.op_dialog_right).apply {
            text = "关注并退出"
            setOnClickListener {
                // leave runs on both success and error, so the user always exits even when the
                // subscribe call fails.
                ICoreManagerBase.getCore(ISubscribeCore::class.java).subscribeObservable(uid)
                    .subscribe({ leave() }, { leave() })
            }
        }
    }

    private fun leave() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss can throw after the host
        // activity has saved its state.
        dismissAllowingStateLoss()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        // activity is null once the fragment is detached; finish is then skipped.
        activity?.finish()
    }
}
