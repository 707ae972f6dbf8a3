/*
 * Anchor-side viewing room: the Meipai component factory is added in init, before any lifecycle
 * call, and MPInviterManager is set up in onCreate and torn down in onDestroy. onCreate casts the
 * host activity to FragmentActivity, so the room fails in any other activity type.
 */
package com.teldafen.mobile.meipai.template.anchor

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_meipai
import com.teldafen.mobile.meipai.lianmai.establish.MPInviterManager
import com.yy.mobile.util.log.MLog

/**
 * Meipai anchor client. To control lifecycle of the anchor's live room.
 */
class MeiPaiAnchorViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom) {

    companion object {
        private const val TAG = "MeiPaiAnchorViewingRoom"
    }

    init {
        root.maker.addFactory(ComponentsFactoryIpml_meipai())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "MeiPaiAnchorViewingRoom onCreate")
        // 主播端持有连麦邀请者单例
        MPInviterManager.init(activity as FragmentActivity)
    }

    override fun onDestroy() {
        // Released before super.onDestroy, the reverse of onCreate's order.
        MPInviterManager.unInit()
        super.onDestroy()
    }
}
