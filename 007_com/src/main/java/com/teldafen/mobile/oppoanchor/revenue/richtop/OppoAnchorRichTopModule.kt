/*
 * Hosts the anchor contribution bar. init adds a full-width container with a fixed id to the
 * module root and places a new OppoAnchorRichTopAccess fragment in it. onDispose removes that
 * fragment.
 */
package com.teldafen.mobile.oppoanchor.revenue.richtop

import android.support.v4.app.FragmentManager
import android.view.ViewGroup
import android.widget.FrameLayout
import com.duowan.mobile.entlive.domain.IEntModule
import com.teldafen.mobile.oppoanchor.R
import com.yy.live.basic.module.management.ELModuleContext

/**
 * 主播贡献榜模块：把主播的贡献榜条放进模板的模块视图
 */
class OppoAnchorRichTopModule : IEntModule {
    private var fragmentManager: FragmentManager? = null
    private var access: OppoAnchorRichTopAccess? = null

    override fun init(moduleContext: ELModuleContext, extend: String) {
        val container = FrameLayout(moduleContext.context).apply { id = R.id.oppo_anchor_richtop_container }
        moduleContext.rootView.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        fragmentManager = moduleContext.childFragmentManager
        access = OppoAnchorRichTopAccess().also {
            // The container is added first because replace targets oppo_anchor_richtop_container.
            // commitAllowingStateLoss lets the commit proceed even after state was saved.
            moduleContext.childFragmentManager.beginTransaction()
                .replace(R.id.oppo_anchor_richtop_container, it).commitAllowingStateLoss()
        }
    }

    override fun onDispose() {
        // If init never ran there is nothing to remove, and a destroyed fragment manager is
        // skipped.
        val fm = fragmentManager ?: return
        access?.let { if (!fm.isDestroyed) fm.beginTransaction().remove(it).commitAllowingStateLoss() }
        access = null
        fragmentManager = null
    }
}
