/*
 * Defines a viewing room built on DLViewingRoom. On construction it adds the vivoanchor components
 * factory to the root maker, so the room can build that plugin's components.
 */
package com.teldafen.mobile.vivoanchor.template.anchor

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_vivoanchor

/**
 * vivo 主播开播房间：加 vivoanchor 组件工厂
 */
class VivoAnchorViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom) {
    init {
        root.maker.addFactory(ComponentsFactoryIpml_vivoanchor())
    }
}
