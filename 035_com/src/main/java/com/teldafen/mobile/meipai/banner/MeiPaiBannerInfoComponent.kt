/*
 * Hosts the banner in an empty FrameLayout that serves as the controller's layout root. The
 * controller's event binding lasts from onCreate to onDestroy. The presenter checks isShowing
 * before calling showBannerInfo, and both calls go straight to the controller.
 */
package com.teldafen.mobile.meipai.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * 直播间横幅：presenter 排队收到的广播，controller 逐条滑入显示。
 */
class MeiPaiBannerInfoComponent : Component<MeiPaiBannerInfoPresenter, MeiPaiBannerInfoComponent>() {

    /**
     * Created as a field initializer, so it exists before onCreate binds its events.
     */
    private val controller = MeiPaiBannerController(this)

    override fun createPresenter(): MeiPaiBannerInfoPresenter = MeiPaiBannerInfoPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.onEventBind()
    }

    /**
     * The root is a bare FrameLayout with no inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            FrameLayout(inflater.context)

    override fun onDestroy() {
        controller.onEventUnBind()
        super.onDestroy()
    }

    /**
     * Returns the FrameLayout from onCreateView, or null while no view exists.
     */
    fun getBannerLayoutRoot(): ViewGroup? = view as? ViewGroup

    fun isShowing() = controller.isShowing()

    /**
     * Shows one broadcast; the presenter calls this only when isShowing is false.
     */
    fun showBannerInfo(bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast) = controller.showBannerInfo(bannerInfo)
}
