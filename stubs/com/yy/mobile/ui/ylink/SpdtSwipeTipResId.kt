// Stand-in for the host's spdt expect of the swipe-up tip: the flavor's tip layout and its guide view.
package com.yy.mobile.ui.ylink

import android.view.View
import com.yy.mobile.ui.guide.FullCoverGuide
import com.yy.mobile.ui.guide.Guide

interface SpdtSwipeTipResId {
    val resId: Int

    fun initView(view: View)

    fun getGuideViewBuilder(swipeGuide: FullCoverGuide): Guide.GuideViewBuilder
}
