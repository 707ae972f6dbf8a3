/*
 * Supplies the bottom encourage-gift view for the HEYTAP flavour: a fixed 17f bottom margin and a
 * first-gift view that is built fresh on each call and pinned to its parent's bottom-left corner.
 */
package com.teldafen.mobile.heytap.spdt

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import com.teldafen.mobile.heytap.component.encourage.OPEncourageFirstGiftView
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView

/**
 * for bottom encourage gift view
 */
@SpdtActual(HEYTAP::class)
class OPEncourageGiftView : SpdtEncourageGiftView {
    override val bottomMargin: Float
        get() = 17f

    override fun getFirstGiftView(context: Context): View {
        return OPEncourageFirstGiftView(context).apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view spans the full width at its
            // own height, and these RelativeLayout params assume a RelativeLayout parent.
            layoutParams = RelativeLayout.LayoutParams(-1, -2).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
    }
}
