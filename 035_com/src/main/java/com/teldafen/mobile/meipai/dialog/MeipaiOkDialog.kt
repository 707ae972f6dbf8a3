/*
 * Builds and shows a one-button message dialog on top of MeipaiBaseDialog. The create overloads
 * put the title, message, optional button label and optional outside-cancel flag into the
 * arguments Bundle under fixed keys, and keep the listener in a field. onCreateView inflates the
 * layout, and onViewCreated fills the title, message and button from the base class's title,
 * message and okLabel values. A button click calls the listener and then dismisses the dialog.
 */
package com.teldafen.mobile.meipai.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.ui.utils.dialog.OkDialogListener

/**
 * Ok dialog
 *
 */
class MeipaiOkDialog : MeipaiBaseDialog(){

    /**
     * Held only in this field, not in the arguments, so an instance rebuilt through the
     * no-argument constructor has no listener and its button only dismisses.
     */
    private var oklistener: OkDialogListener? = null
    /**
     * True from onCreateView until onDismiss, so callers can read it to tell whether this dialog
     * currently has a view.
     */
    var viewIsCreated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewIsCreated = true
        rootView = inflater.inflate(R.layout.meipai_layout_ok_dialog,
                container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener runs before dismiss, so it still sees the dialog attached; with no listener
        // the click only closes the dialog.
        getView()!!.findViewById<TextView>(R.id.ok_dialog_btn_ok).apply {
            text = okLabel
            setOnClickListener {
                oklistener?.onOk()
                dismiss()
            }
        }

        // An empty title removes the title view from the layout with GONE instead of leaving a
        // blank line.
        if (title.isEmpty()) {
            getView()!!.findViewById<TextView>(R.id.ok_dialog_title).visibility = View.GONE
        } else {
            getView()!!.findViewById<TextView>(R.id.ok_dialog_title).apply { text = title }
        }

        getView()!!.findViewById<TextView>(R.id.ok_dialog_message).apply { text = message }
    }

    /**
     * Adds the dialog through a transaction committed with commitAllowingStateLoss, so it can be
     * issued after the host saved its state, though the add may then be lost on restore; a null
     * manager turns every step into a no-op.
     */
    fun showWithSafe(manager: FragmentManager?, tag: String?) {
        val transaction = manager?.beginTransaction()
        transaction?.add(this, tag)
        transaction?.commitAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        viewIsCreated = false
    }

    companion object {
        const val TAG = "MeipaiOkDialog"

        /**
         * @param title       title
         * @param message     message
         * @param okLabel     ok btn label
         * @param outSideCancelable   the dialog can be dismiss outside
         * @param listener      clicklistener
         */
        fun create(title: String, message: String, okLabel: String, outSideCancelable:Boolean, listener: OkDialogListener? = null): MeipaiOkDialog {
            val dialog = MeipaiOkDialog()

            val args = Bundle()
            args.putString("OK_CANCEL_TITLE", title)
            args.putString("OK_CANCEL_MESSAGE", message)
            args.putString("OK_CANCEL_OK_LABEL", okLabel)
            args.putBoolean("OK_CANCEL_OUTSIDE_CANCELABLE", outSideCancelable)
            dialog.arguments = args

            dialog.oklistener = listener

            return dialog
        }

        /**
         * @param title       title
         * @param message     message
         * @param okLabel     ok btn label
         * @param listener      clicklistener
         */
        fun create(title: String, message: String, okLabel: String, listener: OkDialogListener? = null): MeipaiOkDialog {
            // Same as the five-argument overload but writes no outside-cancelable flag into the
            // arguments.
            val dialog = MeipaiOkDialog()

            val args = Bundle()
            args.putString("OK_CANCEL_TITLE", title)
            args.putString("OK_CANCEL_MESSAGE", message)
            args.putString("OK_CANCEL_OK_LABEL", okLabel)
            dialog.arguments = args

            dialog.oklistener = listener

            return dialog
        }

        /**
         * Create Ok dialog with message
         *
         * @param title       dialog title
         * @param message       dialog message
         * @param listener       OK click listener
         *
         * @return MeipaiOkDialog
         */
        fun create(title: String, message: String, listener: OkDialogListener? = null): MeipaiOkDialog {
            // Writes only the title and message; no button label or outside-cancel key is stored.
            val dialog = MeipaiOkDialog()

            val args = Bundle()
            args.putString("OK_CANCEL_TITLE", title)
            args.putString("OK_CANCEL_MESSAGE", message)
            dialog.arguments = args

            dialog.oklistener = listener

            return dialog
        }
    }
}
