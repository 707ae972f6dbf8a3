/*
 * Shows a one-button notice whose title and message travel in the fragment arguments, so they are
 * restored along with the fragment. A flag in the companion is set when the view is created and
 * cleared in onDismiss. getIsOPDialogCommondShow exposes that flag so callers can check it before
 * showing another notice.
 */
package com.teldafen.mobile.heytap.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.R

/**
 * 网页弹出的 OPPO 样式提醒框（标题、内容、“知道了”），同一时间只显示一个。
 */
class OPDialogCommond : DialogFragment() {

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        /**
         * A single flag for every instance in the process, not one per dialog.
         */
        private var isShow = false

        @JvmStatic
        fun getIsOPDialogCommondShow(): Boolean = isShow

        @JvmStatic
        fun instance(title: String, message: String): OPDialogCommond = OPDialogCommond().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.op_common_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isShow = true
        view.findViewById<TextView>(R.id.op_dialog_title).text = arguments?.getString(TITLE)
        view.findViewById<TextView>(R.id.op_dialog_msg).text = arguments?.getString(MESSAGE)
        // The left button is hidden, so the right one is the only way to dismiss.
        view.findViewById<TextView>(R.id.op_dialog_left).visibility = View.GONE
        view.findViewById<TextView>(R.id.op_dialog_right).apply {
            text = "知道了"
            setOnClickListener { dismissAllowingStateLoss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before the superclass runs its own dismiss handling.
        isShow = false
        super.onDismiss(dialog)
    }
}
