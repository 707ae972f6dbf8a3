/*
 * Viewing room that adds the oppo component factory at construction. On create it registers the
 * live-over receiver and mounts a PK view proxy in a FrameLayout appended to the activity's
 * content view. onDestroy tears these down in reverse order before calling super.
 */
package com.teldafen.mobile.oppo.template.audience

import android.os.Bundle
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_oppo
import com.teldafen.mobile.oppo.liveover.OpLiveOverReceiver
import com.teldafen.mobile.oppo.pk.SelviVanPKComponentViewProxy
import com.yy.mobile.channelpk.presenter.PkComponentPresenter
import com.yy.mobile.util.SafeDispatchHandler

/**
 * OPPO 观众房间：加 oppo 组件工厂，监听下播，挂 OPPO PK 条
 */
class OppoAudienceViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom) {
    private val liveOverReceiver = OpLiveOverReceiver()
    private var pkProxy: SelviVanPKComponentViewProxy? = null
    private var pkContainer: FrameLayout? = null

    init {
        root.maker.addFactory(ComponentsFactoryIpml_oppo())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveOverReceiver.register(this)
        // The host activity must be a FragmentActivity, or this cast throws; the handler posts to
        // the main looper.
        pkProxy = SelviVanPKComponentViewProxy(activity as FragmentActivity, SafeDispatchHandler(Looper.getMainLooper()), PkComponentPresenter())
        pkProxy?.onCreate(FrameLayout(activity).also { pkContainer = it; activity.findViewById<ViewGroup>(android.R.id.content).addView(it) })
    }

    override fun onDestroy() {
        pkProxy?.onDestroy()
        // The container is detached from whatever parent holds it and the reference is dropped, so
        // a repeated onDestroy skips the view removal.
        pkContainer?.let { (it.parent as? ViewGroup)?.removeView(it) }
        pkContainer = null
        liveOverReceiver.unregister()
        super.onDestroy()
    }
}
