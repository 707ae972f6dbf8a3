/*
 * Shows the week-star detail as a dialog fragment holding one text view. isShowing is false until
 * a dialog exists and after it is hidden.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 周星榜详情弹窗
 */
class HeyTapWeekStarFragment : DialogFragment() {
    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = "周星榜" }
}
