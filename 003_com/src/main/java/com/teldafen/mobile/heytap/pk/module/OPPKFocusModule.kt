/*
 * Offers a button for following the other anchor during PK. It is shown at PK start; a click reads
 * ruid from IChannelPKCore and calls focus, and focused hides the button again. Subclasses
 * override focus to use another service, and they share mDisposables and TAG.
 */
package com.teldafen.mobile.heytap.pk.module

import android.view.View
import com.teldafen.mobile.heytap.pk.R
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.subscribe.ISubscribeCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * PK 关注：关注对方主播，成功后隐藏
 */
open class OPPKFocusModule : LayoutModule() {
    protected val mDisposables = CompositeDisposable()

    override fun onViewAttach(): Int = R.id.module_pk_focus

    override fun onGetLayoutResId(): Int = R.layout.op_module_pk_focus

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // The uid is read when the click happens, not when the view is created, so it matches the
        // PK running at that time.
        view?.setOnClickListener { focus(ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.ruid) }
    }

    override fun onPkStart() {
        mRootView.visibility = View.VISIBLE
    }

    protected open fun focus(anchorUid: Long) {
        mDisposables.add(ICoreManagerBase.getCore(ISubscribeCore::class.java).subscribeObservable(anchorUid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ focused() }, { MLog.error(TAG, "focus $anchorUid error: $it") }))
    }

    protected fun focused() {
        mRootView.visibility = View.GONE
    }

    override fun onDestroy() {
        // clear() disposes requests that are still pending, so their callbacks never reach a
        // destroyed module.
        mDisposables.clear()
        super.onDestroy()
    }

    companion object {
        const val TAG = "OPPKFocusModule"
    }
}
