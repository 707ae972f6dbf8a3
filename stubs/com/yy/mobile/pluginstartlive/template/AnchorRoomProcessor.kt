// Stand-in for the host's start-live room: the anchor room class that plugins upgrade the anchor's
// live screen to, kept in a room registry of its own (the last upgrade not downgraded yet wins).
package com.yy.mobile.pluginstartlive.template

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor

class AnchorRoomProcessor private constructor() {
    companion object {
        @JvmStatic
        val instance = ViewingRoomProcessor()
    }
}
