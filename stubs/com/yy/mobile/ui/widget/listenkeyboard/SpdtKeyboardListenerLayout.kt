// Stand-in for the host's spdt expect: the height change taken as the soft keyboard opening.
package com.yy.mobile.ui.widget.listenkeyboard

interface SpdtKeyboardListenerLayout {
    fun getThresholdHeight(): Int
}
