/*
 * Plays gift stream lights in two template slots. Each GiftContainer.GiftItem from RxBus is queued
 * on the main thread, and showNext moves the oldest item into the first free slot and starts its
 * animation. When ViewManager reports a finished view, that slot is freed and showNext runs again.
 * So at most two lights play at once while the rest wait in order. onDispose stops the
 * subscription and drops anything still queued.
 */
package com.teldafen.mobile.heytap.gift

import android.support.v4.app.FragmentActivity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.duowan.mobile.entlive.domain.IEntModule
import com.teldafen.mobile.heytap.gift.streamlight.StreamLightInfo
import com.teldafen.mobile.heytap.gift.streamlight.ViewManager
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.RxBus
import com.yymobile.core.gift.GiftContainer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.LinkedList

/**
 * 礼物灯牌模块：模板里两个灯牌插槽，收到的灯牌礼物排队依次在空闲插槽亮灯
 */
class OPGiftStreamLightModule : IEntModule {
    private var viewManager: ViewManager? = null
    private var disposable: Disposable? = null
    private val waiting = LinkedList<GiftContainer.GiftItem>()
    private val busySlots = mutableSetOf<Int>()

    override fun init(moduleContext: ELModuleContext, extend: String) {
        val parent = RelativeLayout(moduleContext.context)
        moduleContext.rootView.addView(parent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        viewManager = ViewManager(moduleContext.context as? FragmentActivity, moduleContext.context, parent,
            moduleContext.childFragmentManager) { view ->
            view?.streamLightInfo?.let { busySlots.remove(it.slot) }
            showNext()
        }.also { it.addView() }
        disposable = RxBus.getDefault().register(GiftContainer.GiftItem::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                waiting.add(it)
                showNext()
            }
    }

    private fun showNext() {
        val manager = viewManager ?: return
        // Slot 1 is preferred: with slot 1 busy this picks 2, and with both busy the item stays
        // queued.
        val slot = (1..2).firstOrNull { it !in busySlots } ?: return
        // Polled only after a free slot is found, so no item leaves the queue without a slot.
        val item = waiting.poll() ?: return
        manager.slotMap[slot]?.let {
            it.streamLightInfo = StreamLightInfo(slot)
            it.initData(item)
        }
        busySlots.add(slot)
        manager.runAnimation(slot)
    }

    override fun onDispose() {
        disposable?.dispose()
        waiting.clear()
        viewManager?.endAnimation()
        viewManager?.onDispose()
        // Cleared so that any later showNext returns at once.
        viewManager = null
    }
}
