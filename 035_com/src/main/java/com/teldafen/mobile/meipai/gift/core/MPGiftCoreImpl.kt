/*
 * Sends paid and package gifts, queries gift config, package contents and barrage status, and
 * turns incoming entertainment protocol responses and broadcasts into RxBus events. Outgoing
 * requests are built here and sent through sendEntRequest. Replies come back through
 * onGiftReceive, which the generated event binder registers in init, and it dispatches on the
 * protocol's min type. A gift config query arms a retry on a main-looper handler, a config reply
 * cancels it, and leaving the channel clears all handler work and the retry counter. Each
 * broadcast item becomes a BarrageEntity, a replayed channel message and/or an EventShowGiftAnmi,
 * and preDownloadRes2Play is the fallback when Middleware2MPGiftMgr has no material for the gift.
 */
package com.teldafen.mobile.meipai.gift.core

import android.annotation.SuppressLint
import android.os.Looper
import android.widget.Toast

import com.duowan.mobile.livecore.R
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.danmaku.BarrageEntity
import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.animation.utils.ResourcesUtils
import com.teldafen.mobile.meipai.gift.core.config.GiftConfigParams
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEventType
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean
import com.teldafen.mobile.meipai.gift.event.EventBarrageType
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.teldafen.mobile.meipai.pay.IMPPayCore
import com.teldafen.mobile.spdt.SpdtProxy
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.common.RevenueInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.ui.gift.GiftHelper
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.revenue.IChannelRevenueCore
import com.yymobile.core.gift.GiftProtocol
import com.yymobile.core.gift.config.bean.GiftConfigBean

import io.reactivex.functions.Consumer

import java.io.File

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

/**
 * Registered with DartsRegister under IMPGiftCore, the interface whose overrides this class
 * supplies; it extends AbstractBaseCore for the event bind and unbind hooks overridden at the
 * bottom.
 */
@DartsRegister(dependent = IMPGiftCore::class)
class MPGiftCoreImpl : AbstractBaseCore(), IMPGiftCore {

    companion object {
        const val TAG = "MPGiftCoreImpl"

        /**
         * This key carries the sender avatar in outgoing detailInfo and is read back from
         * broadcast detailInfo and extend maps when building barrages and gift animations.
         */
        const val AvatarURLKey = "avatarURL" //Android app需要头像链接
        /**
         * sendGift and sendPackageGift store the serialized channel message under this key, and
         * the broadcast handlers deserialize it and deliver it locally.
         */
        const val ChannelMessageExtendKey = "ChannelMessageExtendKey" //消息来自频道消息的序列化数据

        /**
         * With a limit of 2, one onQueryGiftConfig call can lead to at most three queries in
         * total: the first one, then retries when the counter reads 0 and 1.
         */
        const val QUERY_CONFIG_RETRY_COUNT_MAX = 2 // 查询礼物配置的最大重试机制
        /**
         * This delay is in milliseconds: 5 * 1000 gives 5000 ms between a query and its retry.
         */
        const val RETRY_INTERVAL = 5 * 1000L //查询礼物配置失败，重试的时间间隔
        /**
         * preDownloadRes2Play compares this value with a gift's DOUBLE_HIT attribute. The
         * broadcast handlers use the literal 3 against keep_hitting_sec for the same filter.
         */
        const val ComboTimeSec = 3L // 连击时长
    }

    /**
     * Stays null until onEventBind first creates it. After that the same instance is reused for
     * every bind and unbind.
     */
    private var mMPGiftCoreImplSniperEventBinder: EventBinder<MPGiftCoreImpl>? = null

    /**
     * Protocol registration and event binding both run at construction, so onGiftReceive can take
     * replies as soon as the core exists.
     */
    init {
        MPGiftProtocol.registerProtocols()
        onEventBind()
    }

    // 礼物id对应的提示语
    private var presentTips = mutableMapOf<String, String>()

    /**
     * Resolved through SpdtProxy. Only its srcType is read, and both send methods copy it into
     * web_app_type and thirdSrcType.
     */
    private val revenue: RevenueInfo by SpdtProxy(RevenueInfo::class.java)

    //查询礼物配置的重试机制
    private var mQueryGiftConfigRetryCount = 0
    /**
     * This handler runs only the config retry task. onLeaveCurrentChannel removes everything
     * posted to it by passing null to removeCallbacksAndMessages.
     */
    private val mHandler = SafeDispatchHandler(Looper.getMainLooper())
    /**
     * Retry chain: onQueryGiftConfig posts this task, and when it runs it may call
     * onQueryGiftConfig again, which posts it again. A config reply in onGiftReceive removes it
     * and ends the chain.
     */
    private val mQueryGiftConfigRetryTask = object : Runnable {
        override fun run() {
            MLog.info(TAG, " mQueryGiftConfigRetryTask run(), count = $mQueryGiftConfigRetryCount")
            // Removing itself first keeps at most one copy of the task pending, whichever path
            // posted it.
            mHandler.removeCallbacks(this)
            // Post-increment: the test reads the old count. Starting from 0, runs with count 0 and
            // 1 re-query; the run with 2 fails the test, leaves the count at 3 and stops the chain
            // until resetData sets it back to 0.
            if (mQueryGiftConfigRetryCount++ < QUERY_CONFIG_RETRY_COUNT_MAX) {
                onQueryGiftConfig()
            }
        }
    }

    /**
     * Sends the query and starts the retry timer in a single call, so every caller gets the retry
     * behaviour; the counter is not reset here.
     */
    override fun onQueryGiftConfig() {
        // Sent with an empty parameter map and the argument 1, whatever the current channel is.
        MPGiftConfigParser.INSTANCES.queryGiftConfig(hashMapOf(), 1)
        // 没收到查询礼物配置响应，过段时间重试
        mHandler.removeCallbacks(mQueryGiftConfigRetryTask)
        // If no GIFT_CONFIG_RSP_MEIPAI reply arrives within RETRY_INTERVAL, the task fires and may
        // query again. Removing the task before posting keeps a single pending timer.
        mHandler.postDelayed(mQueryGiftConfigRetryTask, RETRY_INTERVAL)
    }

    override fun onQueryBarrageConfig() {
        // The reply, MEIPAI_BULLETSCREEN_STATUS_RSP, is handled in onGiftReceive and posts
        // EventBarrageType only when its result is 0.
        val pMeiPaiBulletScreenStatusReq = MPGiftProtocol.PMeiPaiBulletScreenStatusReq()
        // The anchor is taken to be the current top-mic uid, sent as a decimal string.
        pMeiPaiBulletScreenStatusReq.extendInfo["ANCHOR_UID"] = ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString()
        MLog.info("MPGiftParser" ,"onQueryBarrageConfig:$pMeiPaiBulletScreenStatusReq")
        sendEntRequest(pMeiPaiBulletScreenStatusReq)
    }

    /**
     * Builds a paid gift request in two stages. Fields known at once are filled in synchronously.
     * Sender name, avatar, act id, third-party token and serialized channel message come from
     * SendGiftInfoGenerator, and the request is sent only inside its subscriber.
     */
    @SuppressLint("CheckResult")
    override fun sendGift(type: Int, toUid: Long, amount: Int, group: Int, extendInfo: Map<String, String>) {
        val sendGiftReq = MPGiftProtocol.PSendGiftReq()

        // A receiver uid of 0 only shows a toast and returns. No request is built or sent, and no
        // result event is posted.
        if (toUid == 0L) {
            ToastCompat.makeText(BasicConfig.getInstance().appContext, "收礼对象uid为0", Toast.LENGTH_SHORT).show()
            return
        }
        val myUid = LoginUtil.getUid()
        // The caller's map is copied first, so any of its keys that match a fixed key set below
        // (for example "mac" or "headUrl") are overwritten.
        sendGiftReq.detailInfo.putAll(extendInfo)
        sendGiftReq.type = Uint32(type.toLong())
        sendGiftReq.num = Uint32(amount.toLong())
        sendGiftReq.fromId = Uint32(myUid)
        sendGiftReq.toId = Uint32(toUid)
        val subSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
        val topSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        // A non-zero sub channel wins over the top channel. With topSid 100 and subSid 0,
        // channelId is 100; with subSid 205, it is 205.
        sendGiftReq.channelId = Uint32(if (subSid == 0L) topSid else subSid)
        sendGiftReq.toName = "首麦主播"
        sendGiftReq.detailInfo["2"] = "mobile"
        sendGiftReq.detailInfo["giftSource"] = "android"

        //多连击
        sendGiftReq.detailInfo[GiftProtocol.MULTI_COMBO_FLAG] = group.toString()

        // The price comes from the locally cached material map. If the type is not in it, the
        // nullable expression's toString() gives the text "null".
        sendGiftReq.detailInfo["Y_Price"] = (Middleware2MPGiftMgr.instances.mpGiftMap[type]?.price).toString()
        // 添加 Mac 地址，IMEI， client type, Version参数
        val mac = TelephonyUtils.getMac(BasicConfig.getInstance().appContext)
        val imei = TelephonyUtils.getImei(BasicConfig.getInstance().appContext)
        val channelSource = AppMetaDataUtil.getChannelID(BasicConfig.getInstance().appContext)
        val versionCode = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionNameWithoutSnapshot
        // A null from a device or app utility is sent as an empty string, so every one of these
        // keys is always present.
        sendGiftReq.detailInfo["mac"] = mac ?: ""
        sendGiftReq.detailInfo["imei"] = imei ?: ""
        sendGiftReq.detailInfo["channelSource"] = channelSource ?: ""
        sendGiftReq.detailInfo["yyversion"] = versionCode ?: ""
        sendGiftReq.detailInfo["7"] = "true"
        sendGiftReq.detailInfo["send_to_ow"] = "true"

        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // sugg_token is added only when the channel link core has extendInfo and reToken is
        // non-null. Otherwise the key is absent unless the caller's extendInfo supplied it.
        if (channelLinkCore.extendInfo != null) {
            val iChannelLinkCore = ICoreManagerBase.getCore(IChannelLinkCore::class.java)
            val token = iChannelLinkCore.reToken
            if (token != null) {
                sendGiftReq.detailInfo["sugg_token"] = token
            }
        }

        sendGiftReq.detailInfo["web_app_type"] = revenue.srcType
        sendGiftReq.detailInfo["thirdSrcType"] = revenue.srcType

        // topSid and subSid are passed separately, not the combined channelId chosen above.
        val sendGiftInfoGenerator = SendGiftInfoGenerator(type, myUid, toUid, topSid, subSid)
        // The Disposable is not kept. If prepare() errors, RxUtils.errorConsumer logs it and the
        // onNext body never runs, so nothing is sent.
        sendGiftInfoGenerator.prepare()
            .subscribe(Consumer { sendGiftInfo ->
                MLog.info(TAG, "all message is Ready! sendGift, openId = ${sendGiftInfo.thirdPartyToken.openId}")
                // These fields are written just before sending, and they override any matching
                // keys from the caller's extendInfo.
                sendGiftReq.fromName = sendGiftInfo.senderName
                sendGiftReq.detailInfo["headUrl"] = sendGiftInfo.senderAvatar
                sendGiftReq.detailInfo[AvatarURLKey] = sendGiftInfo.senderAvatar
                sendGiftReq.detailInfo["liveId"] = sendGiftInfo.actId
                sendGiftReq.detailInfo["thirdUid"] = sendGiftInfo.thirdPartyToken.openId
                sendGiftReq.detailInfo["thirdToken"] = sendGiftInfo.thirdPartyToken.accessToken
                sendGiftReq.detailInfo[ChannelMessageExtendKey] = sendGiftInfo.serializedChannelMessage

                MLog.info(TAG, "sendGift(from giftComponent):$sendGiftReq")
                sendEntRequest(sendGiftReq)
            }, RxUtils.errorConsumer(TAG))
        // This log runs as soon as subscribe returns, which can be before the request is sent when
        // prepare() emits later.
        MLog.info(TAG, "sendGift is end!")
    }

    /**
     * Only resets the retry counter, which gives the next onQueryGiftConfig a fresh budget of two
     * retries. The handler's pending tasks are left as they are.
     */
    override fun resetData() {
        mQueryGiftConfigRetryCount = 0
    }

    /**
     * 发送包裹礼物信息到服务器
     * @param type 礼物id
     * @param toUid 收取人
     * @param amount 数量
     * @param extendInfo 扩展字段
     */
    @SuppressLint("CheckResult")
    override fun sendPackageGift(type: Int, toUid: Long, amount: Int, extendInfo: Map<String, String>) {
        // Differs from sendGift in three ways: medal info from IChannelRevenueCore and the
        // new-packet flag are always added; combo flag, Y_Price and device fields are added only
        // for gifts whose cached payType is 1; and there is no group argument.
        val sendpackgiftreq = MPGiftProtocol.PSendPackageGiftReq()

        // A receiver uid of 0 returns after the toast, and no request is sent.
        if (toUid == 0L) {
            ToastCompat.makeText(BasicConfig.getInstance().appContext, "收礼对象uid为0", Toast.LENGTH_SHORT).show()
            return
        }

        // The caller's keys go in first, and every later put, including the medal map, overwrites
        // matching keys.
        sendpackgiftreq.detailInfo.putAll(extendInfo)

        val myUid = LoginUtil.getUid()
        sendpackgiftreq.type = Uint32(type.toLong())
        sendpackgiftreq.num = Uint32(amount.toLong())
        sendpackgiftreq.fromId = Uint32(myUid)
        sendpackgiftreq.toId = Uint32(toUid)
        val subSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
        val topSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
        sendpackgiftreq.channelId = Uint32(if (subSid == 0L) topSid else subSid)
        sendpackgiftreq.toName = "首麦主播"
        sendpackgiftreq.detailInfo["2"] = "mobile"
        sendpackgiftreq.detailInfo["giftSource"] = "android"
        // The medal map is merged after "2" and "giftSource", so a matching key in it replaces
        // those values.
        sendpackgiftreq.detailInfo.putAll(CoreFactory.getCore(IChannelRevenueCore::class.java).medalInfo)
        val versionCode = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionNameWithoutSnapshot
        sendpackgiftreq.detailInfo["yyversion"] = versionCode ?: ""
        // The same flag key is sent with queryPackageGift.
        sendpackgiftreq.detailInfo[IS_USER_NEWPACKETINFO] = "true"

        val m2mPGiftMgr = Middleware2MPGiftMgr.instances
        val itemBase = m2mPGiftMgr.mpGiftMap[type]
        // Gifts missing from the material map, or with any other payType, are sent without
        // MULTI_COMBO_FLAG, Y_Price, mac, imei and channelSource.
        if (itemBase != null && itemBase.payType == 1) {
            // The combo flag is fixed at "1" here, where sendGift sends the caller's group.
            sendpackgiftreq.detailInfo[GiftProtocol.MULTI_COMBO_FLAG] = "1"
            sendpackgiftreq.detailInfo["Y_Price"] = itemBase!!.price.toString()
            // 添加 Mac 地址，IMEI， client type, Version参数
            val mac = TelephonyUtils.getMac(BasicConfig.getInstance().appContext)
            val imei = TelephonyUtils.getImei(BasicConfig.getInstance().appContext)
            val channelSource = AppMetaDataUtil.getChannelID(BasicConfig.getInstance().appContext)
            sendpackgiftreq.detailInfo["mac"] = mac ?: ""
            sendpackgiftreq.detailInfo["imei"] = imei ?: ""
            sendpackgiftreq.detailInfo["channelSource"] = channelSource ?: ""
        }
        sendpackgiftreq.detailInfo["7"] = "true"
        sendpackgiftreq.detailInfo["send_to_ow"] = "true"

        // Same sugg_token rule as sendGift. The inner _cid2 shadows the outer one and holds
        // reToken.
        val _cid2 = ICoreManagerBase.getChannelLinkCore().extendInfo
        if (_cid2 != null) {
            val _cid2 = ICoreManagerBase.getCore(IChannelLinkCore::class.java).reToken
            if (_cid2 != null) {
                sendpackgiftreq.detailInfo["sugg_token"] = _cid2
            }
        }

        // Both keys get the same srcType, as in sendGift.
        sendpackgiftreq.detailInfo["web_app_type"] = revenue.srcType
        sendpackgiftreq.detailInfo["thirdSrcType"] = revenue.srcType

        // As in sendGift, the request goes out only if prepare() emits, and its values overwrite
        // matching keys before sending.
        val sendGiftInfoGenerator = SendGiftInfoGenerator(type, myUid, toUid, topSid, subSid)
        sendGiftInfoGenerator.prepare()
            .subscribe(Consumer { sendGiftInfo ->
                MLog.info(TAG, "all message is Ready! sendGift, openId = ${sendGiftInfo.thirdPartyToken.openId}")
                sendpackgiftreq.fromName = sendGiftInfo.senderName
                sendpackgiftreq.detailInfo["headUrl"] = sendGiftInfo.senderAvatar
                sendpackgiftreq.detailInfo[AvatarURLKey] = sendGiftInfo.senderAvatar
                sendpackgiftreq.detailInfo["liveId"] = sendGiftInfo.actId
                sendpackgiftreq.detailInfo["thirdUid"] = sendGiftInfo.thirdPartyToken.openId
                sendpackgiftreq.detailInfo["thirdToken"] = sendGiftInfo.thirdPartyToken.accessToken
                sendpackgiftreq.detailInfo[ChannelMessageExtendKey] = sendGiftInfo.serializedChannelMessage

                MLog.info(TAG, "sendGift(from giftComponent):$sendpackgiftreq")
                sendEntRequest(sendpackgiftreq)
            }, RxUtils.errorConsumer(TAG))
    }

    /**
     * 查询包裹礼物
     */
    override fun queryPackageGift(extendInfo: MutableMap<String, String>) {
        // The reply, GIFT_QUERYPACKAGE_RSP_MEIPAI, becomes a GiftPackageEvent in onGiftReceive.
        val mobQueryPropsReq = MPGiftProtocol.MobQueryPropsReq()
        mobQueryPropsReq.extData = extendInfo
        // These keys are set after the caller's map is attached, so they replace any caller values
        // under the same keys.
        mobQueryPropsReq.extData["req_jifen"] = "1"
        mobQueryPropsReq.extData["version"] = "1"
        mobQueryPropsReq.extData[IS_USER_NEWPACKETINFO] = "true"

        val versionCode = VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionNameWithoutSnapshot
        // The version name is used as returned, with no empty-string fallback as in the send
        // methods.
        mobQueryPropsReq.extData["yyversion"] = versionCode
        sendEntRequest(mobQueryPropsReq)
    }

    /**
     * 根据礼物id给出对应的提示语
     */
    override fun findWeekGiftTip(type: Int) = presentTips[type.toString()] ?: ""

    /**
     * Runs when the channel is left. It drops the pending config retry and any other handler work,
     * then resets the retry counter.
     */
    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        mHandler.removeCallbacksAndMessages(null)
        resetData()
    }

    //获取礼物提示
    @BusEvent
    fun weekGiftTips(weeklistEntranceData: WeeklistEntranceData) {
        // The map is replaced rather than merged, so tips from earlier data are gone.
        // findWeekGiftTip returns "" for any id missing from the latest data.
        presentTips.clear()
        presentTips.putAll(weeklistEntranceData.presentTips)
    }

    /**
     * Flag key sent as "true" by both sendPackageGift and queryPackageGift.
     */
    private val IS_USER_NEWPACKETINFO = "isUseNewPacketInfo"

    /**
     * Handles every reply and broadcast this core cares about. The try/catch covers all branches,
     * so a failed cast, a !! on missing config or a decode error is logged, and handling stops at
     * that point for this message.
     */
    @BusEvent
    fun onGiftReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        val prot = busEventArgs.getProtocol()
        try {
            // Messages with any other max type are ignored. Within this max type, min types not
            // listed below do nothing.
            if (prot.getMaxType() == MPGiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI) {
                when (prot.getMinType()) {
                    MPGiftProtocol.MsgMinType.GIFT_CONFIG_RSP_MEIPAI -> {
                        MLog.info(TAG, (prot as MPGiftProtocol.PGetGiftConfigRspMob).toString())
                        // The reply cancels the pending retry before parsing. The retry counter is
                        // left alone, so it resets only through resetData.
                        mHandler.removeCallbacks(mQueryGiftConfigRetryTask)
                        MPGiftConfigParser.INSTANCES.parserGiftConfig(prot as MPGiftProtocol.PGetGiftConfigRspMob)
                    }

                    MPGiftProtocol.MsgMinType.GIFT_QUERYPACKAGE_RSP_MEIPAI -> {
                        MLog.info(TAG, (prot as MPGiftProtocol.MobQueryPropsRsp).toString())
                        val packageGift = Middleware2MPGiftMgr.instances.converPackageGiftInfo((prot as MPGiftProtocol.MobQueryPropsRsp).propsInfoArray)
                        // Posted with fixed values false, 0, -1 and false instead of values from a
                        // send, along with the converted props and the reply's extData.
                        val event = GiftPackageEvent(false, 0, -1, false,
                            packageGift, (prot as MPGiftProtocol.MobQueryPropsRsp).extData)
                        RxBus.getDefault().post(event)
                    }

                    MPGiftProtocol.MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI -> {
                        MLog.info(TAG, (prot as MPGiftProtocol.PSendGiftRsp).toString())
                        (ICoreManagerBase.getCore(IMPPayCore::class.java) as IMPPayCore).queryBalances()
                        RxBus.getDefault().post(
                            SendGiftResultEvent(SendGiftResultEventType.PaidType, (prot as MPGiftProtocol.PSendGiftRsp), null)
                        )
                    }

                    MPGiftProtocol.MsgMinType.GIFT_SENDPACKAGEGIFT_RSP_MEIPAI -> {
                        MLog.info(TAG, (prot as MPGiftProtocol.PSendPackageGiftRsp).toString())

                        // Throws if gift config has not been parsed yet. The outer catch then logs
                        // it, and no event is posted for this reply.
                        val giftConfigMap: GiftConfigParams = MPGiftConfigParser.INSTANCES.mGiftConfigParams!!
                        val giftConfigBean: GiftConfigBean? = giftConfigMap.mAllGiftConfig[(prot as MPGiftProtocol.PSendPackageGiftRsp).type.toInt()]

                        // Stays -1 when the gift type is not in the config, so the popularity
                        // branches below cannot match.
                        var gittype = -1
                        if (giftConfigBean != null) {
                            gittype = giftConfigBean.business
                        }

                        // Only FREE_GIFT_PROPS_SUCCESSFUL counts as success. Every other result
                        // code goes to the else branch at the bottom.
                        if (((prot as MPGiftProtocol.PSendPackageGiftRsp).result.toInt() == MPGiftProtocol.PSendPackageGiftRsp.Companion.FREE_GIFT_PROPS_SUCCESSFUL.toInt())) {
                            val packageGift = Middleware2MPGiftMgr.instances.converPackageGiftInfo((prot as MPGiftProtocol.PSendPackageGiftRsp).propsInfoArray)
                            // The popularity gift needs both business 2 and the id
                            // Middleware2MPGiftMgr reports as popularityGiftId. It gets a count
                            // event instead of a GiftPackageEvent.
                            if (gittype == 2 && (prot as MPGiftProtocol.PSendPackageGiftRsp).type.toInt() == Middleware2MPGiftMgr.instances.popularityGiftId) {
                                // The props entry for the sent type is JSON text. For example
                                // {"num":4} posts a count of 4; an empty or missing entry posts 0.
                                val json = prot.propsInfoArray[prot.type.toInt().toString()]
                                try {
                                    var jsonObject: JSONObject? = null
                                    if (FP.empty(json)) {
                                        RxBus.getDefault().post(
                                            PopularityGiftNumberChangeEvent(
                                                (prot as MPGiftProtocol.PSendPackageGiftRsp).result.toInt(),
                                                0
                                            )
                                        )
                                    } else {
                                        jsonObject = JSONObject(json)
                                        // A JSON object without "num" gives 0. Text that does not
                                        // parse is only logged by the JSONException catch, and no
                                        // event is posted.
                                        val total = jsonObject.optInt("num", 0)
                                        RxBus.getDefault().post(
                                            PopularityGiftNumberChangeEvent(
                                                (prot as MPGiftProtocol.PSendPackageGiftRsp).result.toInt(),
                                                total
                                            )
                                        )
                                    }
                                } catch (e: JSONException) {
                                    MLog.info(TAG, e.toString())
                                }
                            } else {
                                // isremove is true when the reply no longer lists the sent type in
                                // propsInfoArray, meaning no entry is left for it.
                                val isremove = (prot.propsInfoArray)[prot.type.toInt().toString()] == null
                                RxBus.getDefault().post(
                                    GiftPackageEvent(
                                        true,
                                        prot.type.toInt(),
                                        gittype,
                                        isremove,
                                        packageGift,
                                        (prot as MPGiftProtocol.PSendPackageGiftRsp).detailInfo
                                    )
                                )
                            }
                        } else {
                            // On failure the popularity gift always reports
                            // FREE_GIFT_PROPS_NOT_ENOUGH with a count of 0, whatever result code
                            // the server returned. Other gifts get a FreeType result event that
                            // carries the reply.
                            if (gittype == 2 && (prot as MPGiftProtocol.PSendPackageGiftRsp).type.toInt() == Middleware2MPGiftMgr.instances.popularityGiftId) {
                                RxBus.getDefault().post(PopularityGiftNumberChangeEvent(GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH.toInt(), 0))
                            } else {
                                RxBus.getDefault().post(SendGiftResultEvent(SendGiftResultEventType.FreeType, null, (prot as MPGiftProtocol.PSendPackageGiftRsp)))
                            }
                        }
                    }

                    MPGiftProtocol.MsgMinType.MOB_BC_COMBO_FLOAT_EFFECTS -> {
                        MLog.info(TAG, (prot as MPGiftProtocol.ComboFloatEffectsMobBC).toString())
                        // The server's current combo count is used as doubleHit, comboFrom and
                        // comboTo alike, so each broadcast shows a single combo step.
                        val combo_to = (prot as MPGiftProtocol.ComboFloatEffectsMobBC).nowCombo.toInt()
                        val giftInfo: GiftMaterialBean? = Middleware2MPGiftMgr.instances.mpGiftMap[(prot as MPGiftProtocol.ComboFloatEffectsMobBC).type.toInt()]
                        // Gifts not in the material map go through preDownloadRes2Play with
                        // gift_type 0, which is the combo path, and with the current combo count.
                        if (giftInfo == null) {
                            preDownloadRes2Play(
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).type.toInt(),
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).fromid.toLong(),
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).fromNick,
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).toNick,
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).extend[AvatarURLKey] ?: "",
                                combo_to,
                                0,
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).extend
                            )
                        } else {
                            // gift_type 0 marks this as a combo message, and price is passed
                            // through createGiftMessage.
                            val msg = createGiftMessage(
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).type.toString(),
                                Middleware2MPGiftMgr.instances.getPreEffectPath((prot as MPGiftProtocol.ComboFloatEffectsMobBC).type.toLong()),
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).fromid.toLong(),
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).fromNick, giftInfo!!.name ?: "",
                                (prot as MPGiftProtocol.ComboFloatEffectsMobBC).toNick, giftInfo.price?.toInt() ?: 0,
                                giftInfo.level?.toInt() ?: 0, 0
                            )

                            // Both ids have the form type_fromid, so gift 20 from uid 1001 gives
                            // "20_1001". Only another user's gift also gets doubleHit set.
                            if (msg.isMyGift) {
                                msg.doublehitId =
                                    "${(prot as MPGiftProtocol.ComboFloatEffectsMobBC).type}_${(prot as MPGiftProtocol.ComboFloatEffectsMobBC).fromid}"
                            } else {
                                msg.double_hit_id =
                                    "${(prot as MPGiftProtocol.ComboFloatEffectsMobBC).type}_${(prot as MPGiftProtocol.ComboFloatEffectsMobBC).fromid}"

                                msg.doubleHit = combo_to
                            }
                            // A missing popularity value is treated as 0.
                            msg.popularity_of_gift = giftInfo!!.popularity?.toLong() ?: 0
                            msg.comboFrom = combo_to
                            msg.comboTo = combo_to
                            msg.avatar = (prot as MPGiftProtocol.ComboFloatEffectsMobBC).extend[AvatarURLKey] ?: ""
                            RxBus.getDefault().post(EventShowGiftAnmi(msg))
                        }
                    }

                    MPGiftProtocol.MsgMinType.MOB_FREE_PROPS_BROADCAST_MERGE -> {
                        MLog.info(TAG, (prot as MPGiftProtocol.MobFreePropsBroadcastMerge).toString())
                        // Each item is handled on its own, with barrage, channel message and
                        // animation checked in that order.
                        val broadcastarray = (prot as MPGiftProtocol.MobFreePropsBroadcastMerge).broadcastArray

                        // The barrage break below leaves the whole loop, so broadcast items after
                        // a barrage are not handled.
                        for (broadcastitem: MPGiftProtocol.MobFreePropsBroadcastSingle in broadcastarray) {

                            // Re-read for every item, and it throws if config has not been parsed,
                            // which ends the whole message through the outer catch.
                            val giftConfigMap: GiftConfigParams = MPGiftConfigParser.INSTANCES.mGiftConfigParams!!

                            val giftConfigBean: GiftConfigBean? = giftConfigMap.mAllGiftConfig[broadcastitem.type.toInt()]

                            val gittype: Int? = giftConfigBean?.business
                            // Business 8 items become barrages only. No channel message replay or
                            // gift animation is done for them.
                            if (gittype != null && (gittype == 8)) {
                                val barrageEntity = BarrageEntity()
                                barrageEntity.barrageOwnerId = broadcastitem.toId.toLong()
                                barrageEntity.senderId = broadcastitem.fromId.toLong()
                                barrageEntity.senderNickname = broadcastitem.fromName

                                // The content is base64-decoded and read as UTF-8. Without the
                                // key, sendContent keeps the BarrageEntity default.
                                if (broadcastitem.detailInfo.containsKey("BULLETSCREEN_CONTEXT")) {
                                    val base64Str = broadcastitem.detailInfo["BULLETSCREEN_CONTEXT"] as String
                                    val bytes = Base64Utils.decode(base64Str, Base64Utils.DEFAULT)
                                    barrageEntity.sendContent = String(bytes, Charsets.UTF_8)
                                }

                                if (broadcastitem.detailInfo.containsKey(AvatarURLKey)) {
                                    barrageEntity.senderAvatar = broadcastitem.detailInfo[AvatarURLKey]
                                }

                                if (broadcastitem.detailInfo.containsKey("BULLETSCREEN_STYLE")) {
                                    barrageEntity.style = broadcastitem.detailInfo["BULLETSCREEN_STYLE"]
                                }
                                RxBus.getDefault().post(barrageEntity)
                                break
                            }
                            //ChannelMessage
                            broadcastitem.detailInfo[ChannelMessageExtendKey]?.let {
                                // Missing or blank values are skipped. Any other value is
                                // deserialized with MeiPaiChannelMessageCodec and delivered
                                // locally, even when the animation below is skipped by the
                                // continue.
                                if (it.isNotBlank()) {
                                    val serializedChannelMessage = it
                                    val channelMessage = MeiPaiChannelMessageCodec.deserialize(serializedChannelMessage).toChannelMessage()
                                    channelMessage.sendToSelf()
                                }
                            }

                            val giftInfo: GiftMaterialBean? = Middleware2MPGiftMgr.instances.mpGiftMap[broadcastitem.type.toInt()]
                            // Gifts not in the material map go to preDownloadRes2Play with
                            // gift_type 1 and a combo of 0. That method applies the same business
                            // and DOUBLE_HIT filter as the check below.
                            if (giftInfo == null) {
                                preDownloadRes2Play(
                                    broadcastitem.type.toInt(), broadcastitem.fromId.toLong(),
                                    broadcastitem.fromName, broadcastitem.toName, broadcastitem.detailInfo[AvatarURLKey] ?: "", 0,
                                    1, broadcastitem.detailInfo
                                )
                            } else {
                                // Material type 6 or 2, or a keep_hitting_sec of 3, skips only the
                                // animation for this item, and the loop moves on to the next item.
                                if ((giftInfo.type?.toInt() == 6) || (giftInfo.type?.toInt() == 2) || (giftInfo.keep_hitting_sec?.toLong() == 3L)) {
                                    continue
                                }

                                // gift_type 1 marks a plain broadcast. Unlike the combo path, no
                                // double-hit ids or combo counts are set.
                                val msg = createGiftMessage(
                                    broadcastitem.type.toString(),
                                    Middleware2MPGiftMgr.instances.getPreEffectPath(broadcastitem.type.toLong()),
                                    broadcastitem.fromId.toLong(),
                                    broadcastitem.fromName, giftInfo.name ?: "",
                                    broadcastitem.toName, giftInfo.price?.toInt() ?: 0,
                                    giftInfo.level?.toInt() ?: 0, 1
                                )
                                // A missing popularity value becomes 0. The avatar is taken as is
                                // and can be null.
                                msg.popularity_of_gift = giftInfo!!.popularity?.toLong() ?: 0
                                msg.avatar = broadcastitem.detailInfo[AvatarURLKey]
                                RxBus.getDefault().post(EventShowGiftAnmi(msg))
                            }
                        }
                    }

                    // Handled the same way as the free broadcast merge, except that barrages use
                    // business 9 and material type 7 also gets an AR extension.
                    MPGiftProtocol.MsgMinType.PAID_GIFT_BROADCASTMERGE -> {
                        MLog.info(TAG, (prot as MPGiftProtocol.PPaidGiftBroadcastMerge).toString())
                        for (broadcastitem: MPGiftProtocol.PPaidGiftBroadcastSingle in (prot as MPGiftProtocol.PPaidGiftBroadcastMerge).broadcastArray) {

                            val giftConfigMap: GiftConfigParams = MPGiftConfigParser.INSTANCES.mGiftConfigParams!!

                            val giftConfigBean: GiftConfigBean? = giftConfigMap.mAllGiftConfig[broadcastitem.type.toInt()]

                            val gittype: Int? = giftConfigBean?.business

                            // Business 9 marks a barrage here, and the break after posting it ends
                            // the loop over the remaining items.
                            if (gittype != null && (gittype == 9)) {
                                val barrageEntity = BarrageEntity()
                                barrageEntity.barrageOwnerId = broadcastitem.toId.toLong()
                                barrageEntity.senderId = broadcastitem.fromId.toLong()
                                barrageEntity.senderNickname = broadcastitem.fromName

                                // The content is base64-decoded as UTF-8, the same as in the free
                                // broadcast branch.
                                if (broadcastitem.detailInfo.containsKey("BULLETSCREEN_CONTEXT")) {
                                    val base64Str = broadcastitem.detailInfo["BULLETSCREEN_CONTEXT"] as String
                                    val bytes = Base64Utils.decode(base64Str, Base64Utils.DEFAULT)

                                    barrageEntity.sendContent = String(bytes, Charsets.UTF_8)
                                }

                                if (broadcastitem.detailInfo.containsKey(AvatarURLKey)) {
                                    barrageEntity.senderAvatar = broadcastitem.detailInfo[AvatarURLKey]
                                }

                                if (broadcastitem.detailInfo.containsKey("BULLETSCREEN_STYLE")) {
                                    barrageEntity.style = broadcastitem.detailInfo["BULLETSCREEN_STYLE"]
                                }

                                RxBus.getDefault().post(barrageEntity)
                                break
                            }

                            //ChannelMessage
                            broadcastitem.detailInfo[ChannelMessageExtendKey]?.let {
                                if (it.isNotBlank()) {
                                    val serializedChannelMessage = it
                                    val channelMessage = MeiPaiChannelMessageCodec.deserialize(serializedChannelMessage).toChannelMessage()
                                    channelMessage.sendToSelf()
                                }
                            }

                            // Unknown gifts go through preDownloadRes2Play with gift_type 1, as in
                            // the free broadcast branch.
                            val giftInfo: GiftMaterialBean? = Middleware2MPGiftMgr.instances.mpGiftMap[broadcastitem.type.toInt()]
                            if (giftInfo == null) {
                                preDownloadRes2Play(
                                    broadcastitem.type.toInt(), broadcastitem.fromId.toLong(),
                                    broadcastitem.fromName, broadcastitem.toName,
                                    broadcastitem.detailInfo[AvatarURLKey] ?: "", 0,
                                    1, broadcastitem.detailInfo
                                )
                            } else {
                                // This is the same animation filter as the free broadcast:
                                // material type 6 or 2, or a keep_hitting_sec of 3.
                                if ((giftInfo?.type?.toInt() == 6) || (giftInfo?.type?.toInt() == 2) || (giftInfo.keep_hitting_sec?.toLong() == 3L)) {
                                    continue
                                }
                                val msg = createGiftMessage(
                                    broadcastitem.type.toString(),
                                    Middleware2MPGiftMgr.instances.getPreEffectPath(broadcastitem.type.toLong()),
                                    broadcastitem.fromId.toLong(),
                                    broadcastitem.fromName, giftInfo!!.name ?: "", broadcastitem.toName,
                                    giftInfo?.price?.toInt() ?: 0, giftInfo?.level?.toInt() ?: 0,
                                    1
                                )
                                // For type 7 a second GiftMessage is attached. Its resource_ar is
                                // looked up in mAllGiftResMap by the gift's resource_ar string,
                                // parsed with StringUtils.safeParseInt.
                                if (giftInfo?.type?.toInt() == 7) {
                                    val msgExtend = GiftMessage((broadcastitem.type.toString()), Middleware2MPGiftMgr.instances.getPreEffectPath(broadcastitem.type.toLong()))

                                    MLog.info(TAG, "size = ${MPGiftConfigParser.INSTANCES.mAllGiftResMap.size} resource_ar = ${giftInfo.resource_ar}")
                                    msgExtend.gift_type = 7
                                    msgExtend.resource_ar = MPGiftConfigParser.INSTANCES.mAllGiftResMap[StringUtils.safeParseInt(giftInfo.resource_ar)]
                                    msg.whenTypeIsLargeExtendAR = msgExtend
                                }

                                msg.popularity_of_gift = giftInfo.popularity?.toLong() ?: 0
                                msg.avatar = broadcastitem.detailInfo[AvatarURLKey]
                                RxBus.getDefault().post(EventShowGiftAnmi(msg))
                            }
                        }
                    }

                    MPGiftProtocol.MsgMinType.MEIPAI_BULLETSCREEN_STATUS_RSP -> {
                        MLog.info(TAG, (prot as MPGiftProtocol.PMeiPaiBulletScreenStatusRsp).toString())
                        // Only a result of 0 posts EventBarrageType. Other results are only
                        // logged.
                        if ((prot as MPGiftProtocol.PMeiPaiBulletScreenStatusRsp).result.toInt() == 0) {
                            val eventBarrageType = EventBarrageType(prot)
                            RxBus.getDefault().post(eventBarrageType)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.error(TAG, e)
        }
    }

    /**
     * Builds and shows an animation from raw gift config when the material map lacks the gift.
     * Level, popularity and the resource index come from attributes attr4, attr5 and attr3.
     * Missing config, a missing bean or no resource for the index all end without posting
     * anything.
     */
    private fun preDownloadRes2Play(giftId: Int, fromId: Long, fromName: String?, toName: String?, avatar: String?, comboTo: Int, gift_type: Int, extendInfo: MutableMap<String, String>) {
        MLog.info(TAG, "preDownloadRes2Play ready")
        // While gift config has not been parsed, nothing happens and nothing is logged.
        if (MPGiftConfigParser.INSTANCES.mGiftConfigParams != null) {
            val giftConfigMap: GiftConfigParams = MPGiftConfigParser.INSTANCES.mGiftConfigParams!!
            val configBean: GiftConfigBean? = giftConfigMap.mAllGiftConfig[giftId]
            if (configBean != null) {
                // Null when the bean has no attribute object, and 0 when DOUBLE_HIT is absent.
                // Neither case equals ComboTimeSec.
                val keep_hitting = configBean!!.attribute?.optLong("DOUBLE_HIT", 0)
                // Broadcast items (gift_type 1) with business 6 or 2, or with DOUBLE_HIT equal to
                // 3, are dropped here. Combo items (gift_type 0) go on even if they match.
                if (((configBean!!.business == 6) || (configBean!!.business == 2) || (keep_hitting != null && keep_hitting.toLong() == ComboTimeSec))) {
                    if (gift_type == 1) {
                        return
                    }
                }
                // With no attribute object all three values are null. Level and popularity then
                // fall back to 0, and the resource lookup below uses that null index.
                val arrayIndex: Int? = configBean!!.attribute?.optInt("attr3", 0)
                val level: Int? = configBean!!.attribute?.optInt("attr4", 0)
                val popularity: Int? = configBean!!.attribute?.optInt("attr5", 0)
                // This price comes from the config bean, not the material map used by the
                // broadcast handlers.
                val price = configBean!!.price

                val giftName: String? = configBean.name

                val msg = createGiftMessage(
                    giftId.toString(),
                    Middleware2MPGiftMgr.instances.getPreEffectPath(giftId.toLong()),
                    fromId,
                    fromName,
                    giftName ?: "",
                    toName, price.toInt(), level?.toInt() ?: 0, gift_type
                )
                msg.popularity_of_gift = popularity?.toLong() ?: 0
                // Combo fields are set only for gift_type 0, the same way as in the combo
                // broadcast branch: type_fromid ids and the same count for from and to.
                if (gift_type == 0) {
                    if (msg.isMyGift) {
                        msg.doublehitId = "${giftId}_${fromId}"
                    } else {
                        msg.double_hit_id = "${giftId}_${fromId}"

                        msg.doubleHit = comboTo
                    }

                    msg.comboFrom = comboTo
                    msg.comboTo = comboTo
                }

                msg.avatar = avatar
                // No resource for the index means nothing is downloaded or shown.
                val fileUrl = MPGiftConfigParser.INSTANCES.mAllGiftResMap[arrayIndex] ?: return
                val giftConfigFilePath = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(fileUrl)
                // The download folder is the gift config directory plus the gift id, so gift 20
                // ends up in "<giftConfigFile>/20".
                val downloadPath = MPGiftConfigParser.INSTANCES.giftConfigFile.toString() + File.separator + giftId
                // The prepared message is passed along, so showing the animation is left to
                // Middleware2MPGiftMgr once the resource is available.
                Middleware2MPGiftMgr.instances.downloadAndShowAnimation(giftConfigFilePath, downloadPath, fileUrl, msg)

            } else {
                MLog.info(TAG, "preDownloadRes2Play bean is null")
            }
        }
    }

    /**
     * Fills only the fields shared by all callers. Combo ids, popularity and avatar are set
     * afterwards by the caller. The price argument is not written to the message.
     */
    private fun createGiftMessage(type: String, path: String, fromId: Long, fromName: String?, giftName: String?, toName: String?, price: Int, level: Int, gift_type: Int): GiftMessage {
        val msg = GiftMessage(type, path)
        // Ownership is judged by comparing the sender with the logged-in uid, and it decides both
        // the weight and which double-hit id field callers set.
        msg.isMyGift = (fromId == LoginUtil.getUid())
        msg.userName = fromName
        msg.uid = fromId
        msg.giftName = giftName
        msg.anchorName = toName
        // Own gifts get weight 1 and others weight 0.
        if (msg.isMyGift) {
            msg.weight = 1
        } else {
            msg.weight = 0
        }
        msg.level = level
        msg.gift_type = gift_type
        // Screen-name coordinates always start at 0.
        msg.screen_name_x = 0f
        msg.screen_name_y = 0f
        return msg
    }

    private fun getFriendHeadUrl(url: String, index: Int): String {
        // Index 999 or any value up to 0 returns the given url unchanged. Any other index, for
        // example 3, formats str_friend_head_index_url_format with that index and ignores the url.
        return if (index == 999 || index <= 0) {
            url
        } else ResourcesUtils.getResources().getString(R.string.str_friend_head_index_url_format, index)
    }

    /**
     * Calls the base hook first, creates the generated binder only on the first call, then binds
     * this instance through it.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mMPGiftCoreImplSniperEventBinder == null) {
            mMPGiftCoreImplSniperEventBinder = `MPGiftCoreImpl$$EventBinder`()
        }
        mMPGiftCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinds only if a binder was ever created. It is kept afterwards, so a later onEventBind
        // reuses it.
        if (mMPGiftCoreImplSniperEventBinder != null) {
            mMPGiftCoreImplSniperEventBinder!!.unBindEvent()
        }
    }


}
