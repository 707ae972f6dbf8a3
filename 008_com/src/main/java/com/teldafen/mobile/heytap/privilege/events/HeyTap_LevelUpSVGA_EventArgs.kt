/*
 * Bus event carrying a level-up entry that UserPrivilegePresent animates immediately.
 */
package com.teldafen.mobile.heytap.privilege.events

import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo

class HeyTap_LevelUpSVGA_EventArgs(val info: LevelChangeSVGAInfo)
