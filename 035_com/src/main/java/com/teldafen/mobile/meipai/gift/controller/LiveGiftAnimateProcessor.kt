/*
 * Schedules gift animations on two layers. Top-level gifts go to topLayout one at a time; all
 * other gifts go to bottomLayout in up to LIVE_LANES lanes. Your own gifts enter through
 * giftAnimateController.sendGift, and incoming ones through handlePostLiveMessage. Both reach
 * play, which first tries to merge a combo hit into a showing target, then takes a free lane, or
 * else queues the message. showing maps each live target to its lane. When a target is dismissed
 * it leaves showing, and next() fills the freed lanes from waiting.
 */
package com.teldafen.mobile.meipai.gift.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.ViewGroup
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftImageTarget
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule
import com.teldafen.mobile.meipai.gift.animation.utils.DipUtils
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.yy.mobile.util.log.MLog
import com.yymobile.core.live.basedata.BaseNetDataUtil
import java.io.File
import java.util.LinkedList

/**
 * 直播间礼物动画调度：LEVEL_TOP 的礼物在上层整屏播放(一次一个)，其余在下层的两条送礼栏播放；
 * 连击消息更新正在播放的同一连击，播放位已满时排队(自己送的礼物排在最前)
 *
 * @param bottomLayout 下层(送礼栏)
 * @param videoLayout 视频区礼物层(直播间没有)
 * @param topLayout 上层(大礼物)
 */
class LiveGiftAnimateProcessor(
        private val context: Context?,
        private val bottomLayout: GiftAnimationLayout?,
        private val videoLayout: GiftAnimationLayout?,
        private val topLayout: GiftAnimationLayout?,
        private val isOrientationLand: Boolean
) {
    /** 自己送的礼物由此进入，优先播放 */
    val giftAnimateController = GiftAnimateController()

    /**
     * Maps each target to its lane index; a lane is busy while a target holding it is a key here.
     */
    private val showing = mutableMapOf<GiftTarget, Int>()
    /**
     * Messages with no free lane. The head is tried first, and your own gifts are inserted at the
     * head.
     */
    private val waiting = LinkedList<GiftMessage>()

    inner class GiftAnimateController {
        fun sendGift(message: GiftMessage) = play(message, true)
    }

    fun handlePostLiveMessage(message: GiftMessage) = play(message, false)

    /** 正在播放的礼物 */
    val showingTargets: Set<GiftTarget>
        get() = showing.keys

    private fun play(message: GiftMessage, mine: Boolean) {
        val key = comboKey(message)
        // A message whose combo id matches a showing target goes to that target's updateCombPoint.
        // If that returns true, the message is consumed and nothing new is shown. Messages without
        // a combo id skip this step.
        if (key != null && showing.keys.any { comboKey(it.giftMessage) == key && it.updateCombPoint(message, true) }) {
            return
        }
        // If no layout exists for the message's level, the message is dropped rather than queued.
        val layout = layoutOf(message) ?: return
        val lane = freeLane(layout)
        when {
            lane >= 0 -> show(message, layout, lane)
            // Only showing targets are checked for combos, so a combo hit whose earlier hit is
            // still waiting is queued as a separate entry.
            mine -> waiting.addFirst(message)
            else -> waiting.add(message)
        }
    }

    /**
     * Uses doublehitId, falling back to double_hit_id. Returns null when neither is set or the
     * message is null.
     */
    private fun comboKey(message: GiftMessage?): String? = message?.doublehitId ?: message?.double_hit_id

    private fun layoutOf(message: GiftMessage): GiftAnimationLayout? =
            if (message.level == GiftMessage.LEVEL_TOP) topLayout else bottomLayout

    private fun freeLane(layout: ViewGroup): Int {
        // The top layer has one lane; the bottom layer has LIVE_LANES.
        val lanes = if (layout === topLayout) 1 else LIVE_LANES
        // Finds the lanes in use on this layout by mapping each showing target's message back
        // through layoutOf.
        val used = showing.filterKeys { it.giftMessage != null && layoutOf(it.giftMessage) === layout }.values
        // Returns the lowest free index: with lane 0 busy and lane 1 free it returns 1, and with
        // both busy it returns -1.
        return (0 until lanes).firstOrNull { it !in used } ?: -1
    }

    private fun show(message: GiftMessage, layout: GiftAnimationLayout, lane: Int) {
        // A gift whose rule cannot be read is not shown and takes no lane. When called from
        // next(), the message has already left the queue.
        val rule = readRule(message.giftLocalPath) ?: return
        val target = GiftImageTarget()
        target.setGiftRule(rule)
        target.setGiftMessage(message)
        // Before the layout is measured its size is 0, so the screen size is used instead.
        val width = if (layout.width > 0) layout.width else layout.resources.displayMetrics.widthPixels
        val height = if (layout.height > 0) layout.height else layout.resources.displayMetrics.heightPixels
        target.init(width.toFloat(), height.toFloat(), rule.width, rule.height, 1f)
        // On dismissal the target frees its lane, and queued messages get a chance to take it.
        target.setGiftImageDismissListener {
            showing.remove(it)
            next()
        }
        // Taking the lane here makes it count as busy for every later play or next call.
        showing[target] = lane
        if (layout === topLayout) {
            // Top gifts are centred: with a width of 1080 and a rule width of 600, x is 240.
            target.addTo(context, layout, (width - rule.width) / 2f, (height - rule.height) / 2f, -1, width,
                    GiftTarget.GiftFrom.LARGE, isOrientationLand)
        } else {
            // Lanes stack up from the bottom edge. At density 3 a lane is 192 px, so with a height
            // of 1920, lane 0 sits at y 1728 and lane 1 at y 1536.
            val y = height - (lane + 1) * DipUtils.dip2px(LANE_HEIGHT_DP).toFloat()
            target.addTo(context, layout, DipUtils.dip2px(LIVE_IMAGE_LEFT_DP).toFloat(), y, -1, width,
                    GiftTarget.GiftFrom.LIVE, isOrientationLand)
            // The gift animation starts only after the sender-info entrance animation ends.
            target.startUserInfoGroupEntranceAnim(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    target.startGiftAnimation()
                }
            })
        }
    }

    /** 特效资源包里的规则；没有规则的礼物不播放 */
    private fun readRule(giftLocalPath: String?): GiftRule? {
        // The rule comes from rule.json inside the unpacked resource folder; a null path gives no
        // rule.
        val file = File(giftLocalPath ?: return null, GiftRule.RULE_FILE)
        return try {
            // A missing file, unreadable text or bad JSON all reach the catch and give null.
            BaseNetDataUtil.getMGson().fromJson(file.readText(), GiftRule::class.java)
        } catch (e: Exception) {
            MLog.info(TAG, "no gift rule in $giftLocalPath: $e")
            null
        }
    }

    private fun next() {
        // Walks the whole queue, not just its head. A waiting top gift can start while the bottom
        // lanes stay full, and the reverse; order within one layout is kept.
        val iterator = waiting.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            val layout = layoutOf(message) ?: continue
            val lane = freeLane(layout)
            if (lane >= 0) {
                // Removed before show, so a message whose rule fails is not retried.
                iterator.remove()
                show(message, layout, lane)
            }
        }
    }

    /** 清空排队并结束正在播放的礼物 */
    fun clear() {
        // The queue is cleared first, so any next() run from a dismissal has nothing to start.
        waiting.clear()
        // Iterates over a copy so that showing can change while targets are removed.
        showing.keys.toList().forEach { it.remove() }
    }

    fun release() {
        clear()
    }

    companion object {
        const val TAG = "LiveGiftAnimateProcessor"
        /**
         * Lane count for the bottom layer; LANE_HEIGHT_DP sets the spacing between lanes and
         * LIVE_IMAGE_LEFT_DP sets their left x.
         */
        const val LIVE_LANES = 2
        const val LANE_HEIGHT_DP = 64
        const val LIVE_IMAGE_LEFT_DP = 150
    }
}
