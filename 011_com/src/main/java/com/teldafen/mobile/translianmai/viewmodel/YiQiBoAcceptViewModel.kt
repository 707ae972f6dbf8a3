/*
 * Backs the invitee's dialog. Accept, refuse and cancel all go through answer, which subscribes to
 * the core request and always sets dismissNotify to true when the request finishes or fails. A
 * false result also shows an expired-invite toast. A bus subscription made at construction sets
 * cancelByOther when a broken-session event arrives for the inviter. The filter compares against
 * transAnchorInfo, so events arriving before getData do not match this anchor.
 */
package com.teldafen.mobile.translianmai.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.os.Bundle
import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.teldafen.mobile.translianmai.core.TransLianmaiCoreImpl
import com.teldafen.mobile.translianmai.data.LianmaiSession
import com.teldafen.mobile.translianmai.data.TransAnchorInfo
import com.teldafen.mobile.translianmai.help.YiQiBoUtil
import com.teldafen.mobile.translianmai.protocol.LianmaiCancelType
import com.yy.mobile.RxBus
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * 被邀请方弹窗：接受、拒绝、倒计时结束自动取消；邀请方取消时 cancelByOther 为 true
 */
class YiQiBoAcceptViewModel : ViewModel() {
    companion object {
        const val TAG = "YiQiBoAcceptViewModel"
    }

    var transAnchorInfo: TransAnchorInfo? = null
    /**
     * Countdown length, shared with the inviter side's invite window.
     */
    var mCountDownTime = YiQiBoConnectingViewModel.INVITE_SECONDS
    val cancelByOther = MutableLiveData<Boolean>()
    val dismissNotify = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()

    init {
        disposable.add(RxBus.getDefault().register(LianmaiSession::class.java, true)
            .filter { it.targetUid == transAnchorInfo?.uid && it.operation == TransLianmaiCoreImpl.SESSION_BROKEN }
            .subscribe({ cancelByOther.value = true }, RxUtils.errorConsumer(TAG)))
    }

    fun getData(bundle: Bundle) {
        transAnchorInfo = bundle.getParcelable(YiQiBoUtil.KEY_ANCHOR_INFO)
    }

    fun accept() = answer(ICoreManagerBase.getCore(ITransLianmaiCore::class.java).answerInvite(true))

    fun refuse() = answer(ICoreManagerBase.getCore(ITransLianmaiCore::class.java).answerInvite(false))

    /**
     * Sends an auto cancel for the inviting anchor. Without anchor data from getData, nothing is
     * sent and the dialog is not told to dismiss.
     */
    fun cancel() {
        val info = transAnchorInfo ?: return
        answer(ICoreManagerBase.getCore(ITransLianmaiCore::class.java)
            .cancel(info.uid, info.topSid, info.subSid, LianmaiCancelType.AUTO_CANCEL))
    }

    /**
     * Dismissal is signalled on success and on error alike, so the dialog closes whatever the
     * outcome.
     */
    private fun answer(request: Single<Boolean>) {
        disposable.add(request.subscribe({
            if (!it) SingleToastUtil.showToast("邀请已失效")
            dismissNotify.value = true
        }, {
            RxUtils.errorConsumer(TAG).accept(it)
            dismissNotify.value = true
        }))
    }

    /**
     * Disposing drops the bus subscription and any pending answer together with the view model.
     */
    override fun onCleared() {
        disposable.dispose()
    }
}
