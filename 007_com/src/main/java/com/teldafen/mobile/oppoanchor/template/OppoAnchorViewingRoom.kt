/*
 * Defines the OPPO anchor room as a DLViewingRoom. On construction it adds the oppoanchor
 * components factory to the root maker, so the room can build those components.
 */
package com.teldafen.mobile.oppoanchor.template

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_oppoanchor

/**
 * OPPO 主播开播房间：加 oppoanchor 组件工厂
 */
class OppoAnchorViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom) {
    init {
        root.maker.addFactory(ComponentsFactoryIpml_oppoanchor())
    }
}
