/*
 * A two-button confirm dialog whose factory methods pack their parameters into the argument bundle
 * keys that the base class reads back in onCreate. Each factory stores the click listener directly
 * on the instance. onCreateView inflates the layout, and onViewCreated fills the texts and wires
 * the buttons from fields that are already loaded. The listener is kept only in a field, so an
 * instance recreated by the framework from its arguments has no listener, and its button clicks
 * only dismiss.
 */
package com.teldafen.mobile.meipai.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import kotlin.jvm.JvmOverloads

/**
 * 通用dialog
 */
open class MeipaiOkCancelDialog: MeipaiBaseDialog() {

    companion object {
        const val TAG = "MeipaiOkCancelDialog"

        @JvmOverloads
        fun create(title: String, message: String, okLabel: String,
                   cancelLabel: String, cancelable: Boolean,
                   outSideCancelable: Boolean, listener: OkCancelDialogListener,
                   dismissAfterClickLabel: Boolean = true): MeipaiOkCancelDialog {
            return MeipaiOkCancelDialog().apply {
                arguments = Bundle().apply {
                    putString(OK_CANCEL_TITLE, title)
                    putString(OK_CANCEL_MESSAGE, message)
                    putString(OK_CANCEL_OK_LABEL, okLabel)
                    putString(OK_CANCEL_CANCEL_LABEL, cancelLabel)
                    putBoolean(OK_CANCEL_CANCELABLE, cancelable)
                    putBoolean(OK_CANCEL_OUTSIDE_CANCELABLE, outSideCancelable)
                    putBoolean(OK_CANCEL_DISMISS_AFTER_LABEL, dismissAfterClickLabel)
                }
                this.listener = listener
            }
        }

        /**
         * No flags are written here, so the base class falls back to true for cancel, outside
         * cancel and dismiss after click.
         */
        fun create(title: String, message: String, okLabel: String,
                   cancelLabel: String, listener: OkCancelDialogListener): MeipaiOkCancelDialog {
            return MeipaiOkCancelDialog().apply {
                arguments = Bundle().apply {
                    putString(OK_CANCEL_TITLE, title)
                    putString(OK_CANCEL_MESSAGE, message)
                    putString(OK_CANCEL_OK_LABEL, okLabel)
                    putString(OK_CANCEL_CANCEL_LABEL, cancelLabel)
                }
                this.listener = listener
            }
        }

        /**
         * The labels are also omitted, so the buttons show the base defaults "确认" and "取消".
         */
        fun create(title: String, message: String, listener: OkCancelDialogListener): MeipaiOkCancelDialog {
            return MeipaiOkCancelDialog().apply {
                arguments = Bundle().apply {
                    putString(OK_CANCEL_TITLE, title)
                    putString(OK_CANCEL_MESSAGE, message)
                }
                this.listener = listener
            }
        }
    }

    /**
     * This is null until a factory sets it; the ?. calls below then do nothing.
     */
    private var listener: OkCancelDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_layout_okcancel_dialog, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnOk = view.findViewById<TextView>(R.id.btn_ok)
        btnOk.text = okLabel
        // onOk is called before dismiss. With dismissAfterClickLabel false the dialog stays open,
        // and the caller must close it.
        btnOk.setOnClickListener {
            listener?.onOk()
            if (dismissAfterClickLabel) {
                dismiss()
            }
        }
        val btnCancel = view.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.text = cancelLabel
        btnCancel.setOnClickListener {
            listener?.onCancel()
            if (dismissAfterClickLabel) {
                dismiss()
            }
        }
        // An empty title hides the title view entirely. The message is always set, even when
        // empty.
        if (title.isEmpty()) {
            view.findViewById<View>(R.id.title).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.title).text = title
        }
        view.findViewById<TextView>(R.id.message).text = message
    }
}
