/*
 * Guard list view holders bind a row item and its position through updateItem.
 */
package com.teldafen.mobile.meipai.guard.guardlist

interface IGuardInfoViewHolder {
    fun updateItem(data: IGuardInfoItem, position: Int)
}
