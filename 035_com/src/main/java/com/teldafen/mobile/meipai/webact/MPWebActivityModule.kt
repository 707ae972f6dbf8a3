/*
 * Hosts the web activity controller in a bare RelativeLayout and relays the fragment lifecycle to
 * it. It starts the controller and binds its events once the view exists, passes on resume and
 * pause, reports orientation as a landscape flag, and unbinds then tears the controller down with
 * the view.
 */
package com.teldafen.mobile.meipai.webact

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * 营收活动面板组件：整块区域交给 [MPWebViewController]，活动页面放在它的子 fragment 里
 */
class MPWebActivityModule : Component<MvpPresenter<MvpView>, MvpView>() {

    val webViewController = MPWebViewController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return RelativeLayout(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init needs the created layout and the child fragment manager, so it runs here and not in
        // onCreateView.
        webViewController.init(activity, view as RelativeLayout, childFragmentManager)
        webViewController.onEventBind()
    }

    override fun onResume() {
        super.onResume()
        webViewController.onResume()
    }

    override fun onPause() {
        // The controller pauses before the component's own onPause, the reverse of the order used
        // on resume.
        webViewController.onPause()
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        webViewController.onOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroyView() {
        // Events are unbound before destory, so no bus event reaches a controller that is being
        // torn down.
        webViewController.onEventUnBind()
        webViewController.destory()
        super.onDestroyView()
    }
}
