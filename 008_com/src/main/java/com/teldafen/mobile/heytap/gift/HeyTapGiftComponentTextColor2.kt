/*
 * Supplies a text color with alpha, parsed from an ARGB hex string.
 */
package com.teldafen.mobile.heytap.gift

import android.graphics.Color

internal object HeyTapGiftComponentTextColor2 : () -> Int{
    override fun invoke(): Int {
        return Color.parseColor("#8cffffff")
    }
}
