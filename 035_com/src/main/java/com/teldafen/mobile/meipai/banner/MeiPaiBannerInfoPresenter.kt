/*
 * Subscribes to the activity's BannerBroadcastReceiver on the main thread, queues each broadcast
 * in arrival order, and hands the oldest to the component whenever it is idle.
 */
package com.teldafen.mobile.meipai.banner

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.banner.model.BannerBroadcastReceiver
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.mvp.MvpPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.LinkedList

/**
 * 横幅一次只显示一条：显示中收到的广播排队，上一条显示完（showComplete）再显示下一条。
 */
class MeiPaiBannerInfoPresenter : MvpPresenter<MeiPaiBannerInfoComponent>() {
    /**
     * FIFO queue: if broadcasts A then B arrive during a banner, A shows first.
     */
    private val waiting = LinkedList<MeiPaiStreamerBroadcast.StreamerBroadcast>()
    private var d: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d = BannerBroadcastReceiver.get(view.activity as FragmentActivity).register()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Enqueues first and then tries to show; if a banner is up, the item waits for
                    // showComplete.
                    waiting.add(it)
                    showNext()
                }
    }

    fun showComplete() = showNext()

    private fun showNext() {
        if (view != null && !view.isShowing()) {
            // poll returns null on an empty queue, so nothing is shown.
            waiting.poll()?.let { view.showBannerInfo(it) }
        }
    }

    override fun onDestroy() {
        // Disposing stops new arrivals, and clearing drops pending banners that were never shown.
        d?.dispose()
        waiting.clear()
        super.onDestroy()
    }
}
