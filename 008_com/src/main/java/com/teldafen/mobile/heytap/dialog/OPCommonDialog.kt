/*
 * Shows a dialog with a title, a message and two buttons, set up only through newInstance.
 * newInstance writes every value into plain fields before the fragment is shown. onViewCreated
 * later copies them into the op_common_dialog layout. Each button is then passed, with its text
 * and click action, to one OPCommonDialogTextBinder created for this dialog.
 */
package com.teldafen.mobile.heytap.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.R

/**
 * OPPO 样式的通用提示框：标题、内容和左右两个按钮，按钮点击后执行各自的动作并关闭。
 */
class OPCommonDialog : DialogFragment() {

    private var title = ""
    private var msg = ""
    private var msgGravity = 0
    private var leftText = ""
    private var rightText = ""
    private var onLeft: () -> Unit = {}
    private var onRight: () -> Unit = {}

    companion object {
        fun newInstance(
            dialogMsgTitle: String = "",
            dialogMsg: String = "",
            leftText: String = "取消",
            rightText: String = "确定",
            dialogLeftClickable: () -> Unit = {},
            dialogRightClickable: () -> Unit = {},
            dialogCancelable: Boolean = true,
            dialogMsgGravity: Int = 0
        ): OPCommonDialog = OPCommonDialog().apply {
            title = dialogMsgTitle
            msg = dialogMsg
            msgGravity = dialogMsgGravity
            this.leftText = leftText
            this.rightText = rightText
            onLeft = dialogLeftClickable
            onRight = dialogRightClickable
            // isCancelable decides whether a back press or an outside touch can dismiss the
            // dialog; it defaults to true here.
            isCancelable = dialogCancelable
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.op_common_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.op_dialog_title).text = title
        view.findViewById<TextView>(R.id.op_dialog_msg).apply {
            text = msg
            // 0 keeps the layout's own gravity, and any other value, such as Gravity.CENTER,
            // replaces it.
            if (msgGravity != 0) gravity = msgGravity
        }
        val binder = OPCommonDialogTextBinder(this)
        binder(view.findViewById(R.id.op_dialog_left), leftText, onLeft)
        binder(view.findViewById(R.id.op_dialog_right), rightText, onRight)
    }

    fun hide() {
        // Unlike dismiss, this does not throw when the host has already saved its state.
        dismissAllowingStateLoss()
    }
}
