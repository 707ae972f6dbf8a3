/*
 * Loads the invite switches once at construction and publishes them. setInviteSwitch sends a
 * changed pair to the server and republishes the server's reply. On failure it shows a toast and
 * republishes the last known value.
 */
package com.teldafen.mobile.translianmai.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable

/**
 * 邀请设置：从服务器读取开关 (1 允许其他主播邀请, 2 仅允许好友邀请)，修改后保存到服务器
 */
class YiQiBoEntryViewModel : ViewModel() {
    companion object {
        const val TAG = "YiQiBoEntryViewModel"
    }

    private val switchMap = MutableLiveData<Map<Int, Boolean>>()
    private val disposable = CompositeDisposable()
    // 正在把服务器的开关刷到界面上：界面因此触发的回调不再发请求
    private var publishing = false

    init {
        disposable.add(ICoreManagerBase.getCore(ITransLianmaiCore::class.java).getInviteSwitch()
            .subscribe({ publish(it) }, RxUtils.errorConsumer(TAG)))
    }

    fun getSwitchMap(): MutableLiveData<Map<Int, Boolean>> = switchMap

    fun setInviteSwitch(allowAll: Boolean, onlyFriend: Boolean) {
        val wanted = mapOf(1 to allowAll, 2 to onlyFriend)
        // Skips while publishing and when the pair equals what is shown (for example {1=true,
        // 2=false} against the same map), so observers that echo the published value send nothing.
        if (publishing || wanted == switchMap.value) return
        MLog.info(TAG, "setInviteSwitch: $wanted")
        disposable.add(ICoreManagerBase.getCore(ITransLianmaiCore::class.java).setInviteSwitch(wanted)
            .subscribe({ publish(it) }, {
                RxUtils.errorConsumer(TAG).accept(it)
                SingleToastUtil.showToast("设置失败，请稍后重试")
                publish(switchMap.value)
            }))
    }

    private fun publish(map: Map<Int, Boolean>?) {
        // LiveData setValue notifies observers on the spot, so the flag covers exactly the
        // callbacks this update causes.
        publishing = true
        switchMap.value = map
        publishing = false
    }

    fun onDestroy() {
        disposable.clear()
    }
}
