/*
 * Contract for joining a live-kit stream by its top and sub channel.
 */
package com.teldafen.mobile.heytap.core.channel.switcher

interface OPLiveKitSwitcher {
    fun switchToStream(topSid: Long, subSid: Long, streamInfoJson: String?)
}
