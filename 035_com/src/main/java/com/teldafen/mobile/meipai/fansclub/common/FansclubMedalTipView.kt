/*
 * Tip row at the end of the medal list, whose view type is its layout id.
 */
package com.teldafen.mobile.meipai.fansclub.common

import com.teldafen.mobile.meipai.R

/**
 * 勋章列表末尾的引导说明一栏
 */
class FansclubMedalTipView : IFansclubMedalItem {
    override fun getItemViewType(): Int {
        return R.layout.meipai_live_audience_fans_club_medal_tip
    }
}
