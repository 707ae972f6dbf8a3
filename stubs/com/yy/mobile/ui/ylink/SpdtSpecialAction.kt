// Stand-in for the host's spdt expect: a partner's special action when the user leaves a channel.
package com.yy.mobile.ui.ylink

interface SpdtSpecialAction {
    fun notifyAtLeaveChannel()
}
