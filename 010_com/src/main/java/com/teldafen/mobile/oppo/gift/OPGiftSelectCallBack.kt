/*
 * Lambda-implementable callback that receives a selected gift config item and its page index.
 */
package com.teldafen.mobile.oppo.gift

import com.yymobile.core.gift.GiftConfigItemBase

fun interface OPGiftSelectCallBack {
    fun onSelect(item : GiftConfigItemBase, pageIndex : Int);
}
