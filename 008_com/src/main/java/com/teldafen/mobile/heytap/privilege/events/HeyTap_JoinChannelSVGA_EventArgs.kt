/*
 * Bus event carrying one join entry for UserPrivilegePresent to queue.
 */
package com.teldafen.mobile.heytap.privilege.events

import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo

class HeyTap_JoinChannelSVGA_EventArgs(val info: JoinChannelSVGAInfo)
