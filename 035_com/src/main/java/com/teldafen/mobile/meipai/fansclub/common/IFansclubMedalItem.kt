package com.teldafen.mobile.meipai.fansclub.common

/**
 * 勋章管理列表的一行：行的布局 id 即其 view type
 */
interface IFansclubMedalItem {
    fun getItemViewType(): Int
}
