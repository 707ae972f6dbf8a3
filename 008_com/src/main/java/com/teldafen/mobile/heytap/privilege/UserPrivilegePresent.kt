/*
 * Queues join-channel animations and plays level-up ones. onCreate first moves entries that the
 * core cached before this component was ready into the queue, clears that cache and marks the
 * component ready. It then listens for new join and level-up events on the main thread. Join
 * entries play one at a time, and the next one starts only after setJoinChannelPlaying(false) and
 * another playJoinChannelSVGA call. onDestroy unsubscribes, stops all animations and marks the
 * component not ready.
 */
package com.teldafen.mobile.heytap.privilege

import android.os.Bundle
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.teldafen.mobile.heytap.privilege.events.HeyTap_JoinChannelSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.events.HeyTap_LevelUpSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.net.URL
import java.util.LinkedList

/**
 * 贵族进场/升级动画：进场按到达顺序逐个播放（组件就绪前到达的先从核心缓存取出），升级播放动画并提示
 */
class UserPrivilegePresent : MvpPresenter<IUserPrivilegeMvpView>() {

    companion object {
        private const val TAG = "UserPrivilegePresent"
        const val LEVEL_UP_SVGA = "https://res.heytap.example/privilege/op_level_up.svga"
    }

    /**
     * First in, first out: poll always takes the oldest entry.
     */
    private val joinQueue = LinkedList<JoinChannelSVGAInfo>()
    /**
     * Set to true when an entry is handed to the view and stays true until
     * setJoinChannelPlaying(false). While it is true, new arrivals only wait in the queue.
     */
    private var joinChannelPlaying = false
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val core = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java)
        // The cache must be copied before it is cleared, or its entries would be lost.
        joinQueue.addAll(core.userJoinChannelCacheQueue())
        core.clearJoinChannleCacheQueue()
        core.isUserPrivilegeComponentIsInit(true)
        disposables.add(RxBus.getDefault().register(HeyTap_JoinChannelSVGA_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                joinQueue.add(it.info)
                playJoinChannelSVGA()
            }, RxUtils.errorConsumer(TAG)))
        disposables.add(RxBus.getDefault().register(HeyTap_LevelUpSVGA_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ playLevelUp(it.info) }, RxUtils.errorConsumer(TAG)))
        // Starts the cached entries on a later pass of the main thread, not inside onCreate.
        AndroidSchedulers.mainThread().scheduleDirect { playJoinChannelSVGA() }
    }

    fun setJoinChannelPlaying(playing: Boolean) {
        joinChannelPlaying = playing
    }

    /** 没有在播时取队首播放 */
    fun playJoinChannelSVGA() {
        // Example with A and B queued: the first call plays A and sets the flag, so a second call
        // returns at once. After setJoinChannelPlaying(false) and another call, B plays.
        if (joinChannelPlaying) return
        val info = joinQueue.poll() ?: return
        val view = view ?: return
        joinChannelPlaying = true
        view.playJoinChannel(info)
    }

    private fun playLevelUp(info: LevelChangeSVGAInfo) {
        val view = view ?: return
        // Each level-up downloads and decodes LEVEL_UP_SVGA again. On a decode error the failure
        // is only logged and no level text is shown.
        SVGAParser(view.getViewContext()).decodeFromURL(URL(LEVEL_UP_SVGA), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                view.playLevelUpSVGA(videoItem, null, object : SVGACallback {
                    override fun onPause() {}
                    override fun onFinished() = view.showLevelText(false, info)
                    override fun onRepeat() {}
                    override fun onStep(frame: Int, percentage: Double) {}
                })
                // The text is shown when playback starts and hidden by onFinished. Pause, repeat
                // and step callbacks do nothing.
                view.showLevelText(true, info)
            }

            override fun onError() {
                MLog.error(TAG, "level up svga error")
            }
        })
    }

    override fun onDestroy() {
        // clear disposes the subscriptions but leaves the container usable.
        disposables.clear()
        view?.stopAllSVGA()
        ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).isUserPrivilegeComponentIsInit(false)
        super.onDestroy()
    }
}
