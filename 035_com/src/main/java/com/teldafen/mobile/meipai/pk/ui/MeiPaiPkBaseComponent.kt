/*
 * Base for the PK UI component: it inflates the PK layout, lets the subclass register its view
 * delegates in the shared ViewUpdateDelegateMgr, and hands itself as the view to the subclass's
 * presenter. Delegates are set up after the view exists and torn down before the view is
 * destroyed.
 */
package com.teldafen.mobile.meipai.pk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkBasePresenter
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * PK 组件：视图由各个视图代理更新，状态由 [createPresenter] 给出的 presenter 跟随
 */
abstract class MeiPaiPkBaseComponent : Component<MeiPaiPkBasePresenter, IPkComponentView>(), IPkComponentView {

    abstract fun createPresenter(viewManager: IPkComponentView): MeiPaiPkBasePresenter

    /** 把本组件的视图代理登记到 [ViewUpdateDelegateMgr] */
    abstract fun addViewUpdateDelegate(rootView: View)

    /**
     * Passes this component as the view to the subclass's factory.
     */
    override fun createPresenter(): MeiPaiPkBasePresenter = createPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_pk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addViewUpdateDelegate(view)
        // Runs after registration, so every delegate just added receives the init call.
        ViewUpdateDelegateMgr.callOnInitView()
        (this as? EventCompat)?.onEventBind()
    }

    override fun onDestroyView() {
        (this as? EventCompat)?.onEventUnBind()
        ViewUpdateDelegateMgr.callOnDestroyView()
        // The registry is shared, so clearing it keeps the presenter from reaching delegates that
        // hold this destroyed view.
        ViewUpdateDelegateMgr.clear()
        super.onDestroyView()
    }

    override fun setPkVideoBg(view: View?) {}

    override fun showTips(tips: String?) {
        // A detached component has no context, so the tip is dropped.
        context?.let { Toast.makeText(it, tips, Toast.LENGTH_SHORT).show() }
    }
}
