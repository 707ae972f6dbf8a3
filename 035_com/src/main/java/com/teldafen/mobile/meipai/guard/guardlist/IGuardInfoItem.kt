/*
 * Guard list rows; each row reports a layout id that also serves as its view type.
 */
package com.teldafen.mobile.meipai.guard.guardlist

/**
 * 守护列表的一项；列表项类型即其布局 id
 */
interface IGuardInfoItem {
    fun getItemViewType(): Int
}
