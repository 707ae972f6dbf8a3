// Stand-in for the host's spdt expect of the encourage gift: the flavor's gift prompts, how long a
// prompt shows (seconds) and the view model class that drives them.
package com.yy.mobile.ui.profile.encouragegift

import io.reactivex.Flowable

interface SpdtEncourageGift {
    fun getEncourageGiftConfig(): Flowable<List<GiftConfigRepository.EncourageGiftInfo>>

    fun getViewShowTime(): Long

    fun getModelClass(): Class<out EncourageGiftViewModule>
}
