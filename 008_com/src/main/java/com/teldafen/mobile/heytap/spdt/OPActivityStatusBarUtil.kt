/*
 * Supplies the HEYTAP flavor's SpdtActivityStatusBar, enabling status bar color only from Android
 * M upward.
 */
package com.teldafen.mobile.heytap.spdt

import android.os.Build
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.utils.SpdtActivityStatusBar

@SpdtActual(HEYTAP::class)
class OPActivityStatusBarUtil : SpdtActivityStatusBar {
    override fun statebarColor(): Boolean {
        // API 23 and above return true; older releases return false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

}
