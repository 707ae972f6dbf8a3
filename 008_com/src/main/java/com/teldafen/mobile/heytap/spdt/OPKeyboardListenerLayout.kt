/*
 * Gives the HEYTAP keyboard listener layout its height threshold, taken from the screen through
 * ScreenUtil.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.widget.listenkeyboard.SpdtKeyboardListenerLayout
import com.yy.mobile.util.ScreenUtil

@SpdtActual(HEYTAP::class)
class OPKeyboardListenerLayout : SpdtKeyboardListenerLayout {
    /**
     * The value is read from ScreenUtil on every call, with 0.2f passed as the fraction.
     */
    override fun getThresholdHeight(): Int {
        return ScreenUtil.getInstance().percentHeight(0.2f)
    }
}
