/*
 * Gives the template a plain FrameLayout. Once that view exists, it is handed to the presenter,
 * which starts the revenue modules inside it.
 */
package com.teldafen.mobile.heytap.component.revenue.livetemplate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * 直播营收模板组件：一层全屏容器，模板的营收模块(ELModules)把各自的视图放在里面
 */
open class OPLiveComponent : Component<OPLiveComponentPresenter, OPLiveComponent>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs onCreateView, including any subclass override, to return a ViewGroup.
        presenter.onModulesContainerCreated(view as ViewGroup)
    }
}
