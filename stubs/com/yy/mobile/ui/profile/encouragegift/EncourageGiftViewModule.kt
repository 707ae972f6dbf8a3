// Stand-in for the host's encourage gift view model: the flavor's prompts and what the gift view
// shows (a prompt is visible, its config, whether its gift was sent).
package com.yy.mobile.ui.profile.encouragegift

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel

open class EncourageGiftViewModule : ViewModel() {
    protected val TAG = "EncourageGiftViewModule"
    protected val mEncourageGift = mutableListOf<EncourageGift>()
    val isShowView = MediatorLiveData<Boolean>()
    val giftConfigInfo = MediatorLiveData<GiftConfigRepository.EncourageGiftInfo>()
    val isGiftSent = MediatorLiveData<Boolean>()

    open fun initEncourageGifts(giftInfos: List<GiftConfigRepository.EncourageGiftInfo>?) {
        mEncourageGift.clear()
        giftInfos?.forEach { mEncourageGift.add(EncourageGift(it) {}) }
    }
}
