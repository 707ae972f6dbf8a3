// Stand-in for the host's encourage gift prompt: once started it shows for the flavor's show time
// (unless the limit after a sent gift holds); a sent gift marks it and calls back.
package com.yy.mobile.ui.profile.encouragegift

import android.arch.lifecycle.MutableLiveData
import com.teldafen.mobile.spdt.Spdt
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class EncourageGift(val giftConfigInfo: GiftConfigRepository.EncourageGiftInfo, private val onSent: () -> Unit) {
    val isShowView = MutableLiveData<Boolean>()
    val isGiftSent = MutableLiveData<Boolean>()
    private var count: Disposable? = null

    fun onStartCount(onShown: () -> Unit) {
        if (LimitEncourageManager.isLimitShowEncourage()) return
        isShowView.value = true
        onShown()
        count?.dispose()
        count = Single.timer(Spdt.of(SpdtEncourageGift::class.java).getViewShowTime(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ -> isShowView.value = false }
    }

    fun onGiftSent() {
        isGiftSent.value = true
        LimitEncourageManager.onGiftSend()
        onSent()
    }

    fun onClear() {
        count?.dispose()
        isShowView.value = false
    }
}
