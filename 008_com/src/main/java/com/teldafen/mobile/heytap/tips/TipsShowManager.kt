/*
 * Decides whether each guide or popup may be shown and records each showing in CommonPref.
 * checkShouldShow applies per-key rules: a one-time flag, or per-anchor and per-day counters
 * combined with checks on live status or chat history. It runs the action only when the result is
 * true. recordShow then increments the counters, reusing the values that the preceding
 * dealTimesRecord cached. onCreate stores the install day, and that day decides the stricter
 * new-device limit.
 */
package com.teldafen.mobile.heytap.tips

import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.ui.profile.encouragegift.LimitEncourageManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 对各个提示弹出进行调度
 */
class TipsShowManager {

    companion object {
        private const val TAG = "TipsShowManager"
        private const val OP_INSTALL_DAY = "OP_INSTALL_DAY"
        const val OP_PUBLIC_CHAT_GUIDE = "OP_PUBLIC_CHAT_GUIDE"
        const val OP_SUBSCRIBE_GUIDE = "OP_SUBSCRIBE_GUIDE"
        const val OP_SUBSCRIBE_WINDOW = "OP_SUBSCRIBE_WINDOW"
        const val OP_MODIFY_WINDOW = "OP_MODIFY_WINDOW"
        const val OP_FIRST_CHARGE_GUIDE = "OP_FIRST_CHARGE_GUIDE"
        const val OP_ENCOURAGE_GIFT = "OP_ENCOURAGE_GIFT"
        const val OP_DIVERSION_WINDOW = "OP_DIVERSION_WINDOW"
    }

    /**
     * Fetches the shared preference store on every access.
     */
    private val sp : CommonPref get() = CommonPref.instance()

    /**
     * Formatted as yyyy-MM-dd once at construction, so an instance kept past midnight still uses
     * the earlier day in its keys.
     */
    private val currentDay : String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).run {
        val c = Calendar.getInstance()
        format(c.time)
    }

    /**
     * The seat owner of the current channel is used as the per-anchor suffix in the counter keys.
     */
    private val currentAnchorUid : Long
        get() = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.sitOwner

    /**
     * Stays true until onCreate runs judgeNewDevice, so onCreate must be called before any check
     * so that the one-per-day limit applies only on the install day.
     */
    var isNewDevice = true

    private fun isLoginUserMobileLive() : Boolean {
        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        return mobileLiveCore.isLoginUserMobileLive
    }

    fun onCreate() {
        judgeNewDevice()
    }

    /**
     * This method only decides and never records. The caller must call recordShow after actually
     * showing, or the counters never grow. Unknown keys return false.
     */
    fun checkShouldShow(key: String, action: () -> Unit = {}) : Boolean {
        MLog.info(TAG, "checkShouldShow: key = $key")
        val shouldShow =  when(key) {
            // Uses the shared per-anchor and daily counters, which allow two showings a day, and
            // is also skipped while the logged-in user is live.
            OP_DIVERSION_WINDOW ->
                dealTimesRecord(key) && !isLoginUserMobileLive()
            // 订阅引导 只弹一次，开播用户不弹
            OP_SUBSCRIBE_GUIDE -> {
                val hasShown = sp.getBoolean(key, false)
                MLog.info(TAG, "hasShown = $hasShown, isLoginUserMobileLive = ${isLoginUserMobileLive()}")
                !hasShown && !isLoginUserMobileLive()
            }
            // 同一主播当天只弹一次，每天只弹两次
            OP_SUBSCRIBE_WINDOW -> {
                dealTimesRecord(key) && !isLoginUserMobileLive()
            }
            // 弹幕引导 只弹一次
            OP_PUBLIC_CHAT_GUIDE -> {
                val hasShown = sp.getBoolean(key, false)
                val core = ICoreManagerBase.getCore(IChatEmotionCore::class.java)
                val lastSendTime = core.lastSendTime
                // A lastSendTime of 0 is taken to mean the user has never sent a chat message.
                val hasSentChat = lastSendTime != 0L
                MLog.info(TAG, "hasShown = $hasShown, hasSentChat = $hasSentChat")
                !hasShown && !hasSentChat
            }
            // 讨好礼物 同一主播当天只弹一次
            OP_ENCOURAGE_GIFT -> {
                dealTimesRecord(key)
            }
            // 每天最多弹2次（新设备1次），同一主播当天最多弹1次
            OP_MODIFY_WINDOW, OP_FIRST_CHARGE_GUIDE -> {
                dealTimesRecord(key)
            }
            else -> false
        }
        if (shouldShow) {
            action()
        }
        return shouldShow
    }

    /**
     * The incremented values come from currentAnchorTimes and currentDayTimes as cached by the
     * last dealTimesRecord call, so this must follow a checkShouldShow for the same key and
     * anchor. For example, a record of day_0 and a daily count of 1 become day_1 and 2.
     */
    fun recordShow(key: String) {
        MLog.info(TAG, "recordShow: key = $key")
        when(key) {
            OP_DIVERSION_WINDOW,
            OP_MODIFY_WINDOW, OP_SUBSCRIBE_WINDOW,
            OP_ENCOURAGE_GIFT, OP_FIRST_CHARGE_GUIDE -> {
                sp.putString("${key}_$currentAnchorUid", "${currentDay}_${currentAnchorTimes + 1}")
                sp.putInt("${key}_$currentDay", currentDayTimes + 1)
            }
            OP_SUBSCRIBE_GUIDE, OP_PUBLIC_CHAT_GUIDE -> {
                sp.putBoolean(key, true)
            }
            else -> {}
        }
    }

    /**
     * 记录主动送出讨好礼物的时间
     */
    fun recordSendGift() {
        MLog.info(TAG, "recordSendGift")
        // Marks this anchor as already counted today, so dealTimesRecord returns false for this
        // key and anchor until the day changes. The daily total is left untouched.
        sp.putString("${OP_ENCOURAGE_GIFT}_$currentAnchorUid", "${currentDay}_1")
    }


    /**
     * 首次调用时记录 currentDay 为安装日期
     * 此后该值不再改变，以此判断是否为新设备
     */
    private fun judgeNewDevice() {
        // An empty value means no install day has been stored yet, which is treated as the first
        // run. After that, the device counts as new only on the stored day.
        val installDay = sp.getString(OP_INSTALL_DAY, "")
        if (installDay.isEmpty()) {
            sp.putString(OP_INSTALL_DAY, currentDay)
        }
        isNewDevice = installDay.isEmpty() || installDay == currentDay
        MLog.info(TAG, "installDay = $installDay, currentDay = $currentDay, isNewDevice = $isNewDevice")
    }

    /**
     * These are filled by dealTimesRecord and read back by recordShow.
     */
    private var currentAnchorTimes: Int = 0
    private var currentDayTimes: Int = 0

    /**
     * 同一主播当天只弹一次，并限制每天弹出的总次数
     */
    private fun dealTimesRecord(key: String) : Boolean {
        val uid = currentAnchorUid
        // The per-anchor record has the form day_count, and it defaults to today with a count of 0
        // when nothing is stored.
        val anchorRecord = sp.getString("${key}_$uid", "${currentDay}_0")
        currentDayTimes = sp.getInt("${key}_$currentDay", 0)
        return try {
            val info = anchorRecord.split("_")
            val recordDay = info[0]
            // A record from an earlier day counts as zero showings for this anchor today.
            currentAnchorTimes = if (recordDay == currentDay) {
                info[1].toInt()
            } else {
                0
            }

            MLog.info(TAG, "uid = $uid, currentDay = $currentDay, " +
                        "anchorRecord = $anchorRecord, " +
                        "currentDayTimes = $currentDayTimes")

            if(key == OP_ENCOURAGE_GIFT) {
                // This holds only when today has no record for this anchor and no encourage-gift
                // showing has been counted yet today.
                if (recordDay != currentDay
                    && currentDayTimes == 0
                    && !LimitEncourageManager.isLimitShowEncourage()) {
                    // 当天首次检查讨好礼物且未被限制时，通知 LimitEncourageManager
                    LimitEncourageManager.onGiftSend()
                }
            }

            // New devices get 1 showing a day for the modify window and the first-charge guide,
            // the encourage gift gets 3, and every other key gets 2.
            val dayUpperLimit = when {
                // 新设备的修改弹框和首充引导一天只弹一次
                isNewDevice && (key == OP_MODIFY_WINDOW || key == OP_FIRST_CHARGE_GUIDE) -> 1
                // 讨好礼物每天最多弹3次
                key == OP_ENCOURAGE_GIFT -> 3
                else -> 2
            }

            // Example: on a new device where the modify window was already shown once today for
            // another anchor, currentDayTimes is 1 against a limit of 1, so the result is false.
            currentAnchorTimes < 1 && currentDayTimes < dayUpperLimit
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
