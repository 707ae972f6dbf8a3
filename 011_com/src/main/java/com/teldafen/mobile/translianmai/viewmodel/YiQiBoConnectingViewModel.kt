/*
 * Backs the inviter's dialog. getData reads the anchor, start time and from-type from the Bundle,
 * works out the seconds left and sets the initial enter type. Session events for that anchor then
 * either mark acceptance or move the enter type. cancelLianmai sends a cancel of the given type
 * and reports only a successful manual cancel.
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
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable

/**
 * 邀请方弹窗：enterType 0 邀请中, 1 被拒绝, 2 无应答, 3 连麦中；对方接受后 accept 为 true
 */
class YiQiBoConnectingViewModel : ViewModel() {
    companion object {
        const val TAG = "YiQiBoConnectingViewModel"
        const val INVITE_SECONDS = 15
    }

    var transAnchorInfo: TransAnchorInfo? = null
    var remainingTime = INVITE_SECONDS
    var fromType = 0
    var startTimeStamp = 0L
    val enterType = MutableLiveData<Int>()
    val accept = MutableLiveData<Boolean>()
    val cancelManualSuccess = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()

    init {
        disposable.add(RxBus.getDefault().register(LianmaiSession::class.java, true)
            .filter { it.targetUid == transAnchorInfo?.uid }
            .subscribe({ onSession(it) }, RxUtils.errorConsumer(TAG)))
    }

    fun getData(bundle: Bundle) {
        transAnchorInfo = bundle.getParcelable(YiQiBoUtil.KEY_ANCHOR_INFO)
        // Without a stored start time, the window is taken to start now, giving the full 15
        // seconds.
        startTimeStamp = bundle.getLong(YiQiBoUtil.KEY_START_TIME, System.currentTimeMillis())
        fromType = bundle.getInt(YiQiBoUtil.KEY_FROM_TYPE, 0)
        // Counts whole seconds only: 6.8 s elapsed gives 6, so 15 - 6 = 9 remain. After 15 s or
        // more, the result stays at 0.
        val passed = ((System.currentTimeMillis() - startTimeStamp) / 1000).toInt()
        remainingTime = Math.max(0, INVITE_SECONDS - passed)
        enterType.value = bundle.getInt(YiQiBoUtil.KEY_ENTER_TYPE, 0)
    }

    private fun onSession(session: LianmaiSession) {
        when (session.operation) {
            TransLianmaiCoreImpl.SESSION_NORMAL -> accept.value = true
            TransLianmaiCoreImpl.SESSION_REFUSED -> enterType.value = 1
            // A broken session while still inviting (0) means no answer, type 2. In any other
            // state the same event sets accept to true.
            TransLianmaiCoreImpl.SESSION_BROKEN -> if (enterType.value == 0) enterType.value = 2 else accept.value = true
        }
    }

    fun cancelLianmai(type: String) {
        val info = transAnchorInfo ?: return
        // 不随弹窗销毁而取消：结束连麦的请求在弹窗关闭后仍要发出
        ICoreManagerBase.getCore(ITransLianmaiCore::class.java).cancel(info.uid, info.topSid, info.subSid, type)
            .subscribe({
                // Only a successful manual cancel is reported; timeout and auto cancels stay
                // silent.
                if (it && type == LianmaiCancelType.MANUAL_CANCEL) cancelManualSuccess.value = true
            }, RxUtils.errorConsumer(TAG))
    }

    override fun onCleared() {
        disposable.dispose()
    }
}
