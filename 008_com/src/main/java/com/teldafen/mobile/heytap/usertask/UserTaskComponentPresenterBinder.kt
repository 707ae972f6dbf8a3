/*
 * Creates a fresh UserTaskPresenter for a UserTaskComponent in bindPresenter and clears both
 * references in unbindPresenter. The bindData and unBindData hooks around these calls are empty.
 */
package com.teldafen.mobile.heytap.usertask

import com.yy.android.sniper.api.mvp.PresenterBinder

class `UserTaskComponent$$PresenterBinder`<P : UserTaskPresenter, V : UserTaskComponent> : PresenterBinder<P, V> {

    private var presenter: UserTaskPresenter? = null

    private var view: UserTaskComponent? = null


    private fun bindData() {

    }

    private fun unBindData() {

    }

    override fun bindPresenter(t: V): P {
        view = t
        this.presenter = UserTaskPresenter()
        bindData()
        // The presenter is always a UserTaskPresenter, the upper bound of P.
        @Suppress("UNCHECKED_CAST")
        return presenter!! as P
    }

    override fun unbindPresenter() {
        unBindData()
        view = null
        presenter = null
    }
}
