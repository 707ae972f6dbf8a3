/*
 * Builds the diversion popup from a DiversionInfo. The avatar, nick and guide message fill the
 * inflated layout. Tapping the subscribe icon joins the channel and then slides the window away
 * through the base class's animated dismiss.
 */
package com.teldafen.mobile.heytap.component.guide

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.tips.data.DiversionInfo
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yymobile.core.ICoreManagerBase

class OPDiversionFloatingWindow(
        context: Context,
        diversionInfo: DiversionInfo
) : OPFloatingWindow(context) {

    init {
        contentView = View.inflate(context, R.layout.op_diversion_floating_window, null)
        // 264dp is converted to pixels and truncated; for example, density 2.75 gives 726 px.
        // getRootViewWidth uses the same 264dp as a float, so the slide distance matches this
        // width.
        val rootViewWidth = (Resources.getSystem().displayMetrics.density * 264).toInt()
        width = rootViewWidth

        with(contentView.findViewById<CircleCompatImageView>(R.id.cciv_anchor_portrait)) {
            // 显示头像
            Glide.with(this)
                    .load(diversionInfo.avatar)
                    .placeholder(R.drawable.ic_op_default)
                    .error(R.drawable.ic_op_default)
                    .into(this)

        }
        with(contentView.findViewById<TextView>(R.id.tv_window_title)) {
            // 主播的昵称
            text = diversionInfo.nick
            OPFontUtil.setFont(this, true)
        }
        with(contentView.findViewById<TextView>(R.id.tv_window_subtitle)) {
            // 关注语文案
            text = diversionInfo.guideMsg
            OPFontUtil.setFont(this, false)
        }
        with(contentView.findViewById<ImageView>(R.id.iv_subscribe)) {
            setOnClickListener {
                // The two null arguments are passed as they stand, and dismiss runs straight after
                // the join call without waiting on it.
                ICoreManagerBase.getChannelLinkCore().joinChannel(diversionInfo.sid, diversionInfo.ssid, null, null)
                dismiss()
            }
        }
    }

    override fun getRootViewWidth(): Float = Resources.getSystem().displayMetrics.density * 264
}
