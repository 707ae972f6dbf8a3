// Stand-in for the host's spdt expect: whether the partner's activities colour the status bar.
package com.yy.mobile.ui.utils

interface SpdtActivityStatusBar {
    fun statebarColor(): Boolean
}
