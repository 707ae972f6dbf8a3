/*
 * Supplies the refresh header marked as the HEYTAP actual of SpdtRefreshHeader: a ball-pulse
 * header in one fixed colour, full width and 46dp tall.
 */
package com.yy.mobile.ui.sharpgirls

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader
import com.yy.mobile.ui.widget.BallPulseHeader

@SpdtActual(HEYTAP::class)
class OPRefreshHeader : SpdtRefreshHeader {

    private val resColor = Color.parseColor("#ea3447")

    /**
     * Each call builds a new header view, so no instance is shared between callers.
     */
    override fun getHeader(context: Context): RefreshHeader {
        return BallPulseHeader(context).also {
            // Idle and animating states use the same colour, so the balls keep their colour when
            // refreshing starts.
            it.setNormalColor(resColor)
            it.setAnimatingColor(resColor)
            // header height: 46dp converted to pixels
            it.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (46.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
            )
        }
    }

}
