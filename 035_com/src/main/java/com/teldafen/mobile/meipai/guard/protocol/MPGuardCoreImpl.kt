/*
 * Keeps the guard state for the current session, turns calls into guard protocol requests sent
 * through the ent core, and consumes the matching replies from the event bus. Construction
 * registers the protocols and binds the bus handlers. onGuardReceive drops anything outside the
 * guard max type, passes each min type to MPGuardParser, and caches the configs and the user's own
 * guard info when the result is 0. The getters and getGuardIcon read that cache, and leaving the
 * channel clears the user's info. isQueryUserGuardInfo is set when a user-info query is sent and
 * cleared when its reply is handled.
 */
package com.teldafen.mobile.meipai.guard.protocol

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.data.MPQueryGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardExpireTipEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onError_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.ui.utils.DateUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase

import java.util.Date

@DartsRegister(dependent = IMPGuardCore::class)
class MPGuardCoreImpl : AbstractBaseCore(), IMPGuardCore {

    /**
     * Set only by a QUERY_MP_GUARD_CONF_RSP with result 0, so it stays null until queryMPGuardConf
     * gets a successful reply.
     */
    var normalGuard: MPGuardConf? = null
    var exaltedGuard: MPGuardConf? = null

    /**
     * Written by both the user-guard-info reply and the guard-list reply, whichever succeeds last,
     * and cleared on leaving the channel.
     */
    var myUserGuardInfo: MPMyGuardInfo? = null
    val TAG = "MPGuardCoreImpl"
    /**
     * Suffix of the per-user, per-anchor preference key that stores the last day the expire tip
     * was shown.
     */
    val EXPIRE_FLAG = "expireFlag"

    /**
     * Becomes true when a user guard info query is sent and is reset only by the matching
     * QUERY_USER_GUARD_INFO_RSP.
     */
    private var isQueryUserGuardInfo = false

    private var mMPGuardCoreImplSniperEventBinder: EventBinder<MPGuardCoreImpl>? = null

    /**
     * Registers the guard protocols and binds the bus handlers at construction, so the core
     * receives replies without a separate start call.
     */
    init {
        MPGuardProtocol.registerProtocols()
        onEventBind()
    }

    /**
     * 请求守护配置
     */
    override fun queryMPGuardConf() {
        val req = MPGuardProtocol.PQueryMPGuardConfReqMob()
        ICoreManagerBase.getEntCore().send(req)
    }

    /**
     * 开通守护
     *
     * @param buyType   购买类型
     * @param anchorID  被守护者id
     * @param guardType 守护配置
     */
    override fun buyMPGuard(buyType: IMPGuardCore.BuyMPGuardType, anchorID: Long, guardType: MPGuardConf?) {
        // A null config sends nothing and produces no reply or event.
        if (guardType == null) return
        val req = MPGuardProtocol.PUserBuyMPGuardReqMob()
        req.buyType = buyType.uint
        req.anchorID=(Uint32(anchorID))

        // The config entries are copied first, so the "otherUid" and "token" entries set later
        // replace any config entries with the same keys.
        req.guardInfo.putAll(guardType.mapData)

        // The request is sent only after the union token arrives. If the token fetch fails, the
        // error is logged and the request is never sent. The first two components of the token
        // result become openId and accessToken.
        LoginUtil.getUnionToken().subscribe({
            val (openId, accessToken) = it
            req.guardInfo["otherUid"] = openId
            req.guardInfo["token"] = accessToken
            sendEntRequest(req)
        }, {
            MLog.error(TAG, "buyMPGuard getUnionToken error: $it")
        })
    }

    /**
     * 获取用户对主播的守护信息
     */
    override fun queryUserGuardInfo(anchorID: Long) {
        MLog.info(TAG, "-- queryUserGuardInfo anchorID = $anchorID")
        // Anchor id 0 returns early, before the query flag is set.
        if (anchorID == 0L) {
            return
        }
        isQueryUserGuardInfo = true
        val req = MPGuardProtocol.PQueryUserGuardInfoMob()
        req.anchorID=(Uint32(anchorID))
        sendEntRequest(req)
    }

    /**
     * 守护信息列表
     *
     * @param anchorID 被守护者id
     * @param offset   开始位置
     * @param limit    请求数量
     */
    override fun queryGuardInfoList(anchorID: Long, offset: Int, limit: Int) {
        val req = MPGuardProtocol.PQueryGuardInfoListReqMob()
        req.anchorID=(Uint32(anchorID))
        req.offset=(Uint32(offset.toLong()))
        req.limit=(Uint32(limit.toLong()))
        sendEntRequest(req)
    }

    /**
     * 获取守护icon
     */
    override fun getGuardIcon(type: String?): Int {
        // Starts from the normal icon and switches only when type equals the loaded exalted
        // config's type. When no config has loaded, or the type differs, the normal icon is
        // returned.
        var icon = R.drawable.meipai_guard_icon_normal
        if (exaltedGuard == null) {
            return icon
        }
        if (exaltedGuard!!.type == type) {
            icon = R.drawable.meipai_guard_icon_exalted
        }
        return icon
    }

    /**
     * 退出频道
     */
    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        this.myUserGuardInfo = null
    }

    /**
     * 获取[myUserGuardInfo]
     *
     */
    override fun getMyGuardInfo(): MPMyGuardInfo? {
        // An empty info object is reported as null, so callers need only a null check.
        return if (this.myUserGuardInfo == null || this.myUserGuardInfo!!.isEmpty()) {
            null
        } else this.myUserGuardInfo
    }

    /**
     * 获取普通守护配置
     */
    override fun getNormalGuardConf(): MPGuardConf? {
        return this.normalGuard
    }

    /**
     * 获取尊贵守护配置
     */
    override fun getExaltedGuardConf(): MPGuardConf? {
        return this.exaltedGuard
    }

    /**
     * MPGuard消息处理
     */
    @BusEvent
    fun onGuardReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        val entProtocol = busEventArgs.protocol

        // This handler receives replies from other modules too, and any protocol whose max type is
        // not the guard type is ignored.
        if (entProtocol.getMaxType() != MPGuardProtocol.MSG_MAX_TYPE_MP_GUARD) {
            return
        }

        val minType = entProtocol.getMinType()

        if (minType == MPGuardProtocol.MsgMinType.QUERY_MP_GUARD_CONF_RSP) {
            val confData = MPGuardParser.parseMPGuardConfRsp(entProtocol as MPGuardProtocol.PQueryMPGuardConfRspMob)
            // A nonzero result keeps the previously cached configs.
            if (confData.result == 0) {
                this.normalGuard = confData.normalGuard
                this.exaltedGuard = confData.exaltedGuard
            }
        } else if (minType == MPGuardProtocol.MsgMinType.USER_BUY_MP_GUARD_RSP) {
            MPGuardParser.parseBuyMPGuardRsp(entProtocol as MPGuardProtocol.PUserBuyMPGuardRspMob)
        } else if (minType == MPGuardProtocol.MsgMinType.NOTIFY_USER_BUY_MP_GUARD) {
            MPGuardParser.parseNotifyUserBuyGuard(entProtocol as MPGuardProtocol.PNotifyUserBuyGuardMob)
        } else if (minType == MPGuardProtocol.MsgMinType.QUERY_USER_GUARD_INFO_RSP) {
            //用户守护信息
            MLog.info(TAG, "$entProtocol")
            // The cache is updated only when the result is 0, but the expire check and the flag
            // reset run whatever the result.
            val guardInfo = MPGuardParser.parseQueryUserGuardInfoRsp(entProtocol as MPGuardProtocol.PQueryUserGuardInfoRspMob)
            if (guardInfo.result == 0) {
                myUserGuardInfo = guardInfo.myGuardInfo
            }
            //检测并提示守护到期
            checkExpireFlag(guardInfo)
            isQueryUserGuardInfo = false
        } else if (minType == MPGuardProtocol.MsgMinType.NOTIFY_MP_TOP_GUARD_CHANGE) {
            MPGuardParser.parseNotifyTopGuardInfo(entProtocol as MPGuardProtocol.PNotifyTopGuardInfoMob)
        } else if (minType == MPGuardProtocol.MsgMinType.NOTIFY_MP_ENTER_GUARD_INFO) {
            MPGuardParser.parseNotifyEnterGuardInfo(entProtocol as MPGuardProtocol.PNotifyEnterGuardInfoMob)
        } else if (minType == MPGuardProtocol.MsgMinType.QUERY_GUARD_INFO_LIST_RSP) {
            MLog.info(TAG, "$entProtocol")
            val rsp = MPGuardParser.parseQueryGuardInfoListRsp(entProtocol as MPGuardProtocol.PQueryGuardInfoListRspMob)
            // A guard list reply also carries the caller's own guard info, which replaces the
            // cache on success.
            if (rsp.result == 0) {
                myUserGuardInfo = rsp.myGuardInfo
            }
        } else if (minType == MPGuardProtocol.MsgMinType.NOTIFY_MP_GUARD_GIFT_EGG_INFO) {
            MPGuardParser.parseNotifyGuardGiftEggInfo(entProtocol as MPGuardProtocol.PNotifyGuardGiftEggInfoMob)
        }
    }

    /**
     * MPGuard消息异常处理
     */
    @BusEvent
    fun onGuardError(busEventArgs: IEntClient_onError_EventArgs) {
        val entProtocol = busEventArgs.protocol

        if (entProtocol.getMaxType() != MPGuardProtocol.MSG_MAX_TYPE_MP_GUARD) {
            return
        }
        // Only a failed guard list request is handled. The parser posts an empty list event with
        // result -1.
        if (entProtocol.getMinType() == MPGuardProtocol.MsgMinType.QUERY_GUARD_INFO_LIST_REQ) {
            MPGuardParser.parseQueryGuardInfoListError()
        }
    }

    private fun checkExpireFlag(guardInfo: MPQueryGuardInfo) {
        if (guardInfo.myGuardInfo.isEmpty() == false) {
            // The tip applies only to non-empty info whose expireFlag is "1". It is keyed to the
            // anchor currently on the top mic, not to the anchor id the query was sent with.
            if ("1" == guardInfo.myGuardInfo.expireFlag) {
                val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
                val anchorId = channelLinkCore.getCurrentTopMicId()
                val needShow = needShowExpireTipDialog(LoginUtil.getUid(), anchorId)
                if (needShow) {
                    RxBus.getDefault().post(MPGuardExpireTipEvent().apply {
                        guardInfomation = guardInfo
                    })
                }
            }
        }
    }

    override fun queryUserGuardInfoState(): Boolean {
        return isQueryUserGuardInfo
    }

    /**
     * Limits the tip to once a day per user and anchor. For uid 1001 and anchor 2002 the key is
     * "1001_2002_expireFlag". If the key already holds today's yyyy-MM-dd string, the result is
     * false. Otherwise today is stored and the result is true, so the check itself records the
     * showing.
     */
    private fun needShowExpireTipDialog(uid: Long, anchorID: Long): Boolean {
        val pref = AccountPref.instance(uid)
        val dateStr = DateUtils.dateToString(Date(), "yyyy-MM-dd")
        val sbKey = StringBuilder()
        sbKey.append(uid).append("_").append(anchorID).append("_").append(EXPIRE_FLAG)
        val currentDate = pref.getString(sbKey.toString(), "")
        if (currentDate != "" && currentDate == dateStr) {
            return false
        }
        pref.put(sbKey.toString(), dateStr)
        return true
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and then reused, so binding again after an unbind uses the
        // same instance.
        if (mMPGuardCoreImplSniperEventBinder == null) {
            mMPGuardCoreImplSniperEventBinder = `MPGuardCoreImpl$$EventBinder`()
        }
        mMPGuardCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Does nothing if no binder has been created yet.
        mMPGuardCoreImplSniperEventBinder?.let { it.unBindEvent() }
    }
}
