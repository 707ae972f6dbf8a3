/*
 * Builds the default swipe list by mapping OPAudienceViewingRoom's recommended channels, in order,
 * to OPSlipChannelInfo entries with their sid, ssid, thumb and name.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYSwipeTipsAction
import com.teldafen.mobile.heytap.template.audience.OPAudienceViewingRoom

class OP2YYSwipeTipsActionImpl : OP2YYSwipeTipsAction {

    override fun getSwipeDefaultData(): List<OP2YYSwipeTipsAction.OPSlipChannelInfo> {
        // An empty recommendation list gives an empty result.
        return OPAudienceViewingRoom.recommendChannel.map {
            OP2YYSwipeTipsAction.OPSlipChannelInfo(it.sid, it.ssid, it.thumb, it.name)
        }
    }

}
