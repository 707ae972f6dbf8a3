/*
 * Decides once per calendar day whether to post an event asking a logged-in user to update their
 * profile, and lets callers open the profile-edit dialog directly. register() first asks the
 * bridged YY2OPUserInfoAction whether the user has already modified their info; only if not does
 * registerInner() subscribe to chat, gift, subscribe and live-tip events. Each qualifying event
 * goes through dealWithResult() or showModifyGuideDialog(), which check the same shared preference
 * keys and write today's day into them after posting. The subscriptions live in one
 * CompositeDisposable, which unregister() clears.
 */
package com.teldafen.mobile.heytap.core.modifyguide

import android.app.Activity
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.teldafen.mobile.heytap.api.ModifyInfoCallback
import com.teldafen.mobile.heytap.api.QueryUserModifiedCallback
import com.teldafen.mobile.heytap.api.YY2OPUserInfoAction
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowModifyGuide_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_OnShowModifyGuide_EventArgs
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.channel.PublicChatMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import java.util.Calendar

class OPModifyInfoGuideRegister constructor(activity: Activity) {
    /**
     * Day of month (1..31), read once when the object is built; preference keys store this number,
     * and a missing key reads as 0, which never equals it.
     */
    private val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * Held weakly so a registration outliving the activity does not keep it alive;
     * showModifyDialog() checks it for null.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val disposableList = CompositeDisposable()

    /**
     * May be null when no implementation is bridged; both register() and showModifyDialog() then
     * only log an error.
     */
    private val action: YY2OPUserInfoAction? = ApiBridge.getApi(YY2OPUserInfoAction::class.java)

    companion object {
        private const val TAG = "OPModifyInfoGuideRegister"

        private const val WATCH_LIVE_FOR_TIME = "op_watch_live_for_time"
        private const val SEND_PUBLIC_CHAT = "op_send_public_chat_day"
        private const val SEND_GIFT = "op_send_gift_day"
        private const val SUBSCRIBE = "op_subscribe_day"
        // Holds the day the guide was last posted for any reason; shouldShow() compares against
        // it.
        private const val SHOW_DIALOG = "op_show_modify_dialog_day"
    }

    fun register() {
        MLog.info(TAG, "register")
        // Only the watch-live key is checked here; the other operator keys are checked per event
        // in dealWithResult().
        if (!LoginUtil.isLogined() || !shouldShow() || getPref(WATCH_LIVE_FOR_TIME) == currentDay) {
            return
        }

        MLog.info(TAG, "current user id is ${LoginUtil.getUid()}")
        if (action != null) {
            action.queryUserModifiedInfo(object : QueryUserModifiedCallback {
                override fun onQueryResult(hasModified: Boolean) {
                    MLog.info(TAG, "queryUserModifiedInfo: result = $hasModified")
                    if (hasModified) {
                        MLog.info(TAG, "user has modified info, don't need show dialog.")
                        // Clearing disposes any subscriptions left by an earlier registration;
                        // CompositeDisposable.clear() keeps the container usable for a later
                        // register().
                        disposableList.clear()
                    } else {
                        registerInner()
                    }
                }
            })
        } else {
            MLog.error(TAG, "The interface YY2OPUserInfoAction has not been implemented.")
        }
    }

    fun unregister() {
        disposableList.clear()
    }

    /**
     * Repeats the login and daily checks because the watch-live event calls this directly,
     * bypassing dealWithResult().
     */
    private fun showModifyGuideDialog(operator: String) {
        MLog.info(TAG, "showModifyGuideDialog: operator = $operator")
        if (!LoginUtil.isLogined()) {
            return
        }

        if (!shouldShow()) {
            return
        }

        RxBus.getDefault().post(OP_OnShowModifyGuide_EventArgs())
        // Writing both keys after posting makes shouldShow() false for the rest of the day, so any
        // later event that day is ignored.
        putPref(operator, currentDay)
        putPref(SHOW_DIALOG, currentDay)
    }

    /**
     * Independent of the event flow; a result of true triggers a profile sync.
     */
    fun showModifyDialog() {
        val activity = activityRef.get()
        if (activity != null) {
            if (action != null) {
                action.showModifyInfoDialog(activity, object : ModifyInfoCallback {
                    override fun onModifyResult(hasModified: Boolean) {
                        MLog.info(TAG, "onModifyResult: $hasModified")
                        if (hasModified) {
                            OPProfileSyner.sync()
                        }
                    }
                })
            } else {
                MLog.error(TAG, "The interface YY2OPUserInfoAction has not been implemented.")
            }
        } else {
            MLog.error(TAG, "The activity is null.")
        }
    }

    private fun registerInner() {
        // Each empty error consumer silently ends its own subscription on an error, leaving the
        // other four running.
        disposableList.addAll(
                // 发送公屏消息成功
                RxBus.getDefault().register(IChannelLinkClient_onAppendChannelMsg_EventArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            MLog.info(TAG, "onAddChannelChatMessage_EventArgs: args = ${it.message}")
                            // Only public-chat messages sent by the current user count; messages
                            // from others also arrive on this event.
                            if (it.message is PublicChatMessage &&
                                    (it.message as PublicChatMessage).uid == LoginUtil.getUid()) {
                                dealWithResult(SEND_PUBLIC_CHAT)
                            }
                        }, Consumer {}),

                // 送付费礼物成功
                PluginBus.get().register(IGiftClient_onSendPaidGift_EventArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            MLog.info(TAG, "onSendPaidGift: args = $it")
                            // A result code of 0 is treated as a successful send; paid and free
                            // gifts share the SEND_GIFT key.
                            if (it.mResultCode == 0) {
                                dealWithResult(SEND_GIFT)
                            }
                        }, Consumer {}),

                // 送免费礼物成功
                PluginBus.get().register(IGiftClient_onSendFreeGift_EventArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            MLog.info(TAG, "onSendFreeGift: args = $it")
                            if (it.mResultCode == 0) {
                                dealWithResult(SEND_GIFT)
                            }
                        }, Consumer {}),

                // 订阅成功
                RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            MLog.info(TAG, "onSubscribeResult: args = $it")
                            if (it.success) {
                                dealWithResult(SUBSCRIBE)
                            }
                        }, Consumer {}),

                // 看直播提示
                RxBus.getDefault().register(OP_LiveTips_OnShowModifyGuide_EventArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            MLog.info(TAG, "onShowModifyGuide")
                            // Unlike dealWithResult(), this path does not unregister; further
                            // events are still rejected by shouldShow() once SHOW_DIALOG holds
                            // today.
                            showModifyGuideDialog(WATCH_LIVE_FOR_TIME)
                        }, Consumer {})
        )
    }

    private fun dealWithResult(operator: String) {
        MLog.info(TAG, "currentDay = $currentDay")
        // An operator key equal to today is skipped. Example: SEND_GIFT holds 12 and today is the
        // 12th, so nothing happens; if it holds 11 or 0, the guide may show.
        if (getPref(operator) != currentDay) {
            if (shouldShow()) {
                showModifyGuideDialog(operator)
                // Drops all five subscriptions after the first successful show, so one register()
                // yields at most one guide from these events.
                unregister()
            }
        }
    }

    private fun shouldShow(): Boolean {
        // True unless SHOW_DIALOG already holds today's day of month.
        return !(currentDay == getPref(SHOW_DIALOG))
    }

    private fun putPref(key: String, value: Int) {
        // apply runs on the value returned by putInt just to log; the write itself has already
        // happened.
        CommonPref.instance().putInt(key, value).apply {
            MLog.info(TAG, "putPref: $key = $value")
        }
    }

    private fun getPref(key: String): Int {
        // apply returns the Int it received, so the value is logged and then returned unchanged; a
        // missing key returns 0.
        return CommonPref.instance().getInt(key, 0).apply {
            MLog.info(TAG, "getPref: $key = $this")
        }
    }
}
