/*
 * Presenter for the task detail view: onCreate starts the query for the current top mic anchor,
 * and the result or the failure is delivered to the view on the main thread.
 */
package com.teldafen.mobile.meipai.task.presenter

import android.os.Bundle
import com.teldafen.mobile.meipai.task.core.IMeiPaiLiveTaskCore
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskDetailComponent
import com.yy.mobile.mvplifecycle2.MvpPresenterEvent
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 主播任务详情：打开时查询当前主播的任务，失败时显示可点击重试的提示
 */
class MeiPaiLiveTaskDetailPresenter : RxMvpPresenter<MeiPaiLiveTaskDetailComponent>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        queryAnchorTaskInfo()
    }

    fun queryAnchorTaskInfo() {
        ICoreManagerBase.getCore(IMeiPaiLiveTaskCore::class.java)
                .queryAnchorTaskInfo(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                .compose(bindUntilEvent(MvpPresenterEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.onViewUpdate(it) }, {
                    MLog.error(TAG, "queryAnchorTaskInfo failed", it)
                    view?.onLoadError()
                })
    }

    companion object {
        private const val TAG = "MeiPaiLiveTaskDetailPresenter"
    }
}
