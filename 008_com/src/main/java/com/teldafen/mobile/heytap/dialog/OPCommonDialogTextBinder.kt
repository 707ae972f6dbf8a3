package com.teldafen.mobile.heytap.dialog

import android.view.View
import android.widget.TextView

/**
 * Shows [text] on a dialog button and runs its click action before hiding the dialog;
 * the button is hidden when the text is empty.
 */
class OPCommonDialogTextBinder(private val dialog: OPCommonDialog) : Function3<TextView, String, () -> Unit, Unit> {
    /**
     * An earlier empty text may have left this view gone, so visibility is reset below.
     */
    override fun invoke(tv: TextView, text: String, onClick: () -> Unit) {
        if (text.isEmpty()) {
            tv.visibility = View.GONE
            return
        }

        tv.text = text
        tv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View) {
                // The caller's action runs while the dialog is still showing; hiding follows.
                onClick.invoke()
                dialog.hide()
            }
        })
        tv.visibility = View.VISIBLE
    }
}
