/*
 * Shows user-entry notices one at a time: addNewUserInfo queues an entry, and playNext starts the
 * head of the queue only when the queue is visible and nothing is playing. Each entry shows a
 * banner for SHOW_TIME. If its mount has a readable rule file in its resource folder, a mount
 * animation also plays in carLayout. The next entry starts only after both have ended, because
 * bannerEnd and the mount's dismiss listener each call playNext.
 */
package com.teldafen.mobile.meipai.gift.dispatcher

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftImageTarget
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.animation.view.VipUserArrivedDisplay
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn
import com.yy.mobile.util.log.MLog
import com.yymobile.core.live.basedata.BaseNetDataUtil
import java.io.File
import java.util.LinkedList

/**
 * 进场消息队列：一次播放一条，进场横幅展示 [SHOW_TIME] 毫秒；带座驾(type 8)且资源包有规则时座驾在大礼物层播放，播完再播下一条
 */
class MountCarQueue(
        private val context: Context?,
        private var display: VipUserArrivedDisplay?,
        private val carLayout: GiftAnimationLayout?
) {
    private val waiting = LinkedList<EventMountCarUserIn>()
    private val handler = Handler(Looper.getMainLooper())
    private var visible = false
    private var playing = false
    private var bannerShown = false
    private var car: GiftTarget? = null
    /**
     * Ends the banner after SHOW_TIME and tries the next entry, which still waits if a mount
     * animation is playing.
     */
    private val bannerEnd = Runnable {
        bannerShown = false
        display?.clear()
        playNext()
    }

    fun setLiveUnifyDispatcherFragment(display: VipUserArrivedDisplay?) {
        this.display = display
    }

    fun visibleChange(visibility: Boolean) {
        visible = visibility
        carLayout?.visibility = if (visibility) View.VISIBLE else View.GONE
        playNext()
    }

    fun addNewUserInfo(event: EventMountCarUserIn) {
        waiting.add(event)
        playNext()
    }

    /** 横幅与座驾都播完才播下一条 */
    private fun playNext() {
        // For example, the banner ends at 3000 ms but the mount runs until 5000 ms: the call from
        // bannerEnd returns here, and the dismiss listener's call at 5000 ms starts the next
        // entry.
        if (bannerShown || car != null || !visible) return
        val event = waiting.poll() ?: return
        MLog.info(TAG, "show $event")
        display?.show(event)
        bannerShown = true
        handler.postDelayed(bannerEnd, SHOW_TIME)
        // An entry with no mounts, no readable rule file or no carLayout shows only the banner and
        // never sets car.
        val mounts = event.mounts ?: return
        val rule = readRule(mounts.resource) ?: return
        val layout = carLayout ?: return
        val target = GiftImageTarget()
        target.setMount(true)
        target.setGiftRule(rule)
        target.setGiftMessage(GiftMessage(mounts.id.toString(), mounts.resource).apply { userName = event.user?.nick; giftName = mounts.name })
        // Falls back to the screen size when the layout has not been measured yet and reports 0.
        val width = if (layout.width > 0) layout.width else layout.resources.displayMetrics.widthPixels
        val height = if (layout.height > 0) layout.height else layout.resources.displayMetrics.heightPixels
        target.init(width.toFloat(), height.toFloat(), rule.width, rule.height, 1f)
        target.setGiftImageDismissListener {
            car = null
            playNext()
        }
        car = target
        // Centres the mount: a 1080-wide layout and a rule width of 600 give x = (1080 - 600) / 2
        // = 240.
        target.addTo(context, layout, (width - rule.width) / 2f, (height - rule.height) / 2f, -1, width, GiftTarget.GiftFrom.LARGE)
    }

    private fun readRule(path: String?): GiftRule? {
        return try {
            BaseNetDataUtil.getMGson().fromJson(File(path ?: return null, GiftRule.RULE_FILE).readText(), GiftRule::class.java)
        } catch (e: Exception) {
            MLog.info(TAG, "no car rule in $path: $e")
            null
        }
    }

    /** 退出频道：清空排队，结束正在播放的进场 */
    fun clearWhenOutRoom() {
        waiting.clear()
        // Removing the pending bannerEnd keeps it from calling playNext after the channel is left.
        handler.removeCallbacks(bannerEnd)
        bannerShown = false
        display?.clear()
        car?.remove()
        car = null
    }

    fun release() {
        clearWhenOutRoom()
        display = null
    }

    companion object {
        const val TAG = "MountCarQueue"
        const val SHOW_TIME = 3000L
    }
}
