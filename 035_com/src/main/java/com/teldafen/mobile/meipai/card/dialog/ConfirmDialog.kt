/*
 * Shows a two-button confirm dialog whose three labels come from the arguments Bundle set by
 * instance(). The cancel button only dismisses the dialog, while the ok button first calls the
 * registered callback and then dismisses.
 */
package com.teldafen.mobile.meipai.card.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R

/**
 * 周月卡的确认框：标题、取消、确定（确定回调 onOk 后关闭）。
 */
class ConfirmDialog : DialogFragment() {
    /**
     * Held only in a field, not in arguments, so it is lost if the fragment is recreated and must
     * be set again.
     */
    private var mICallBack: ICallBack? = null

    fun setMICallBack(callBack: ICallBack) {
        mICallBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.meipai_dialog_week_card_confirm, container, false)
        // Labels are read back with the same keys that instance() writes; a dialog built without
        // instance() shows empty text.
        view.findViewById<TextView>(R.id.week_card_confirm_title).text = arguments?.getString("title")
        view.findViewById<TextView>(R.id.week_card_confirm_cancel).apply {
            text = arguments?.getString("cancel")
            setOnClickListener { dismissAllowingStateLoss() }
        }
        view.findViewById<TextView>(R.id.week_card_confirm_ok).apply {
            text = arguments?.getString("ok")
            setOnClickListener {
                mICallBack?.onOk()
                dismissAllowingStateLoss()
            }
        }
        return view
    }

    interface ICallBack {
        fun onOk()
    }

    companion object {
        fun instance(title: String, cancel: String, ok: String) = ConfirmDialog().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("cancel", cancel)
                putString("ok", ok)
            }
        }
    }
}
