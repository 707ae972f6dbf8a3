/*
 * instance sets the gift list before any view exists. onCreateView then hands that list to a
 * GiftAdapter in a grid, and the OK button closes the dialog.
 */
package com.teldafen.mobile.meipai.card

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo

/**
 * 购买或领取成功后弹出：本次到账的礼物。
 */
class WeekCardRreceiveComponent : DialogFragment() {
    /**
     * Not kept in the arguments; a new instance starts with an empty list.
     */
    var gifts: List<WeekCardGiftInfo> = listOf()
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.meipai_dialog_week_card_receive, container, false)
        view.findViewById<RecyclerView>(R.id.week_card_receive_list).apply {
            // Three columns, so 7 gifts fill rows of 3, 3 and 1.
            layoutManager = GridLayoutManager(context, 3)
            // Always passes true, so the week-card frame is used whichever card was involved.
            adapter = GiftAdapter().apply { setDataSource(gifts, true) }
        }
        // dismissAllowingStateLoss lets OK close the dialog even after state has been saved.
        view.findViewById<View>(R.id.week_card_receive_ok).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    companion object {
        fun instance(gifts: List<WeekCardGiftInfo>) = WeekCardRreceiveComponent().apply { this.gifts = gifts }
    }
}
