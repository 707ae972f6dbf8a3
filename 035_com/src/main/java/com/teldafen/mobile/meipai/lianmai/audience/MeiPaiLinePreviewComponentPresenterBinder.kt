/*
 * Binds a MeiPaiLinePreviewComponent to a LinePreviewForAudiencePresenter. bindPresenter stores
 * the view, creates the presenter and returns it, and unbindPresenter clears both references.
 */
package com.teldafen.mobile.meipai.lianmai.audience

import com.yy.android.sniper.api.mvp.PresenterBinder
import com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter.LinePreviewForAudiencePresenter

class `MeiPaiLinePreviewComponent$$PresenterBinder`<P : LinePreviewForAudiencePresenter, V : MeiPaiLinePreviewComponent> :
    PresenterBinder<P, V> {
    private var presenter: LinePreviewForAudiencePresenter? = null
    private var view: MeiPaiLinePreviewComponent? = null

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(t: V): P {
        view = t
        // A new presenter is created on every bind, so no presenter state carries over between
        // binds.
        presenter = LinePreviewForAudiencePresenter()
        bindData()
        return presenter as P
    }

    private fun bindData() {

    }

    override fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }

    private fun unBindData() {

    }

}
