/*
 * Supplies the nickname color, parsed from a hex string into an int.
 */
package com.teldafen.mobile.heytap.gift

import android.graphics.Color

internal object HeyTapGiftComponentNickColor2 : () ->Int{
    override fun invoke(): Int {
        return Color.parseColor("#fdb600")
    }
}
