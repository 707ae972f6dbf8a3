/*
 * Bridges live-tips events to encourage-gift counting and merges the state of several gifts into
 * the module's shared live data. The init subscription receives a seqNum on the main thread and
 * starts counting on the matching gift in mEncourageGift. The event's callback runs when that
 * gift's onStartCount calls back. initEncourageGifts must fill the list first; until then, or when
 * no seqNum matches, events are ignored. onCleared ends the subscription.
 */
package com.teldafen.mobile.heytap.component.encourage

import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowEncourageGift_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.ui.profile.encouragegift.EncourageGift
import com.yy.mobile.ui.profile.encouragegift.EncourageGiftViewModule
import com.yy.mobile.ui.profile.encouragegift.GiftConfigRepository
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class OPEncourageGiftViewModule : EncourageGiftViewModule() {

    private var disposable: Disposable? = null

    init {
        disposable = RxBus.getDefault()
                .register(OP_LiveTips_OnShowEncourageGift_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { eventArgs: OP_LiveTips_OnShowEncourageGift_EventArgs ->
                    MLog.info("OPEncourageGiftViewModule", "seqNum = ${eventArgs.seqNum}")
                    // Only the first gift with that seqNum starts counting.
                    mEncourageGift.find { it.giftConfigInfo.seqNum == eventArgs.seqNum }?.onStartCount {
                        eventArgs.callback()
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    override fun initEncourageGifts(giftInfos: List<GiftConfigRepository.EncourageGiftInfo>?) {
        mEncourageGift.forEach {
            it.onClear()
        }
        mEncourageGift.clear()

        // Each gift's clear callback empties the whole list, so one gift finishing drops them all;
        // a null list leaves no gifts.
        giftInfos?.forEach { giftInfo ->
            EncourageGift(giftInfo) {
                mEncourageGift.forEach {
                    it.onClear()
                }
                mEncourageGift.clear()
            }.let { gift ->
                isShowView.addSource(gift.isShowView) {
                    isShowView.value = mEncourageGift.any { it.isShowView.value == true }
                }
                // Because the list is sorted by seqNum below, find picks the lowest-seqNum gift
                // that is shown: with seqNums 3 and 1 both shown, seqNum 1's config wins.
                giftConfigInfo.addSource(gift.isShowView) {
                    giftConfigInfo.value = mEncourageGift.find { it.isShowView.value == true }?.giftConfigInfo
                }
                isGiftSent.addSource(gift.isGiftSent) {
                    // Falls back to false when no gift is shown or the shown gift's sent value is
                    // null.
                    isGiftSent.value = mEncourageGift.find { it.isShowView.value == true }?.isGiftSent?.value
                            ?: false
                }
                mEncourageGift.add(gift)
            }
        }

        mEncourageGift.sortBy {
            it.giftConfigInfo.seqNum
        }
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
