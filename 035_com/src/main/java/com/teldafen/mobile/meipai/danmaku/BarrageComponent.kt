/*
 * Shows gift broadcasts as barrage items in a BarrageView and keeps the view's owner id set to the
 * current anchor uid. onCreateView inflates the layout and finds the view. onViewCreated then
 * binds the bus events and starts the anchor-uid subscription. Joining a channel subscribes again,
 * and leaving a channel clears the view. The one disposable field holds the only live
 * subscription. Each update replaces it, and onDestroy disposes it after unbinding events and
 * releasing the view.
 */
package com.teldafen.mobile.meipai.danmaku

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.danmaku.basic.BarrageView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BarrageComponent : Component<MvpPresenter<MvpView>, MvpView>(), EventCompat {

    companion object {
        private const val TAG = "BarrageComponent"
        const val BULLETSCREEN_CONTEXT = "BULLETSCREEN_CONTEXT"
        const val BULLETSCREEN_STYLE = "BULLETSCREEN_STYLE"
        const val AVATAR_URL = "avatarURL"
    }

    private var rootView: View? = null
    private var barrageView: BarrageView? = null
    private var disposable: Disposable? = null
    private var mBarrageComponentSniperEventBinder: EventBinder<BarrageComponent>? = null

    /**
     * The binder is created on the first call and cached, so later calls bind again with the same
     * instance.
     */
    override fun onEventBind() {
        (mBarrageComponentSniperEventBinder ?: `BarrageComponent$$EventBinder`().apply {
            mBarrageComponentSniperEventBinder = this
        }).bindEvent(this)// 绑定事件
    }

    /**
     * Does nothing if onEventBind never ran, because the binder is still null.
     */
    override fun onEventUnBind() {
        mBarrageComponentSniperEventBinder?.unBindEvent()// 解绑事件
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_fragment_barrage, null)
        // This stays null if the layout has no barrage_root, and every later use is null-safe.
        barrageView = rootView?.findViewById(R.id.barrage_root)

        barrageView?.setFragmentManager(fragmentManager)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onEventBind()
        updateAnchorUid()
    }

    /**
     * Disposes any earlier subscription first, so only one anchor-uid stream writes to the view.
     * Each emitted uid becomes the barrage owner id, and errors are only logged.
     */
    private fun updateAnchorUid() {
        disposable?.let { d -> if (!d.isDisposed) d.dispose() }
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // subscribeOn only picks the thread the subscription starts on. No observeOn is applied,
        // so the callback runs on whatever thread the source emits on.
        disposable = channelLinkCore.getCurrentAnchorUid()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> { anchorUid ->
                    barrageView?.setBarrageOwnerId(anchorUid)
                }, Consumer<Throwable> { throwable ->
                    MLog.error(TAG, "updateAnchorUid failed", throwable)
                })
    }

    // <editor-fold defaultstate="collapsed" desc="事件监听">
    @BusEvent
    fun onJoinCurrentChannel(join: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinCurrentChannel: ${join.info.topSid}" + ","
                + "auid=${ICoreManagerBase.getChannelLinkCore().channelOwUid} " + ","
                + "topmic=${ICoreManagerBase.getChannelLinkCore().currentTopMicId}")
        // The anchor can differ per channel, so the owner id is fetched again after each join.
        updateAnchorUid()
    }

    @BusEvent
    fun onLeaveCurrentChannel(leave: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        // Only the shown barrages are cleared. The anchor subscription stays active until the next
        // join replaces it.
        barrageView?.clear()
    }

    @BusEvent
    fun onReceiveGiftBroadcast(entity: BarrageEntity) {
        MLog.info(TAG, "onReceiveGiftBroadcast, entity:${entity.toString()}")
        // Each BarrageEntity posted on the bus is appended to the view as it arrives.
        barrageView?.addBarrage(entity)
    }
    // </editor-fold>

    override fun onPause() {
        super.onPause()
        // Pauses only a prepared view. Before preparation, pausing is skipped.
        barrageView?.apply {
            if (isPrepared()) {
                pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        barrageView?.apply {
            // Both checks must pass, so resume is never called on a view that is unprepared or
            // already running.
            if (isPrepared() && isPaused()) {
                resume()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds bus events before releasing the view, so no gift or leave event reaches a
        // released view.
        onEventUnBind()

        barrageView?.release()

        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

}
