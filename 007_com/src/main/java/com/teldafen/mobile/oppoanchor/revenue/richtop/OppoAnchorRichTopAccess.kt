/*
 * Rich-top access for the open-live environment. The init block points the base class's view-id
 * fields at this module's layout ids. The view is inflated from op_layout_richtop_view and moved
 * 50dp down once it is created. Restoring the view and resetting its layout position are turned
 * off by empty overrides. The rank query falls back to the logged-in uid, and the fragment content
 * comes from OppoAnchorRichTopFragment.
 */
package com.teldafen.mobile.oppoanchor.revenue.richtop

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.teldafen.mobile.heytap.component.revenue.richtop.OppoRichTopAccess
import com.teldafen.mobile.oppoanchor.R
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.richtop.RichTopAccess

open class OppoAnchorRichTopAccess : OppoRichTopAccess(RichTopAccess.EnvType.OPEN_LIVE) {
    /**
     * This runs after the base constructor, so these ids replace whatever the base class set.
     */
    init {
        mobile_live_new_richtop_layout = R.id.new_richtop_layout
        moble_live_add_week_star_layout = R.id.add_week_star_layout
        weekstar_broadcast_anmi_mobile_live = R.id.weekstar_broadcast_anmi
        tv_info_weekstar_broadcast_moblie_live = R.id.tv_info_weekstar_broadcast
    }

    override fun recoveryRichTopView(richTopView: TextView?) {
        //不做恢复处理
    }

    override fun needResetLayoutPosition() {
        //do not need reset position
    }

    /**
     * Inflating with a null root leaves the container unused and applies no parent layout params.
     * SuppressLint silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    override fun createView(inflater: LayoutInflater, container: ViewGroup, entType: RichTopAccess.EnvType?): View =
        inflater.inflate(R.layout.op_layout_richtop_view, null)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If richTopLayout is null, or its params are not RelativeLayout params, no margin is set.
        // The system density is used, so density 3.0 gives 150px.
        richTopLayout?.apply {
            (layoutParams as? RelativeLayout.LayoutParams)?.apply {
                // 50dp
                topMargin = (50f * Resources.getSystem().displayMetrics.density).toInt()
            }
        }
    }

    override fun getRankNum(anchorId: Long?) {
        // A null, zero or negative id falls back to LoginUtil.getUid(). For example, 0 becomes the
        // current uid while 12345 stays 12345.
        val uid = if (anchorId != null && anchorId > 0) anchorId else LoginUtil.getUid()
        super.getRankNum(uid)
    }

    override fun createRichTopFragment(): Fragment = OppoAnchorRichTopFragment()
}
