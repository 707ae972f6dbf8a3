/*
 * Ties the presenter's lifecycle to two Small actions sent against the hosting activity:
 * START_ACTION_MEIPAI_END_MAIN after creation and DESTROY_ACTION_MEIPAI_END_MAIN before
 * destruction. The companion Factory lets a container build it through the generic
 * DLPresenterFactory interface.
 */
package com.teldafen.mobile.meipai.template.audience

import android.content.Intent
import android.os.Bundle

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter
import com.yy.android.small.Small

class MeiPaiEndComponentPresenter<V : AbstractComponentContainer> constructor(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V>(parent) {

    companion object {
        @JvmField
        val Factory: DLPresenterFactory = object : DLPresenterFactory {
            override fun <V : AbstractComponentContainer> create(parent: ContainerMvpPresenter<V>?): DLContainerMvpPresenter<V> {
                return MeiPaiEndComponentPresenter(parent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent after super.onCreate; view!! throws if no view is attached at this point.
        Small.startAction(Intent("START_ACTION_MEIPAI_END_MAIN"), view!!.activity)
    }

    override fun onDestroy() {
        // Sent before super.onDestroy, while view and its activity are still reachable.
        Small.startAction(Intent("DESTROY_ACTION_MEIPAI_END_MAIN"), view!!.activity)
        super.onDestroy()
    }
}
