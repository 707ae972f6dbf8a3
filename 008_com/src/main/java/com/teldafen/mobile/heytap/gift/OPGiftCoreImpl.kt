/*
 * Sends paid and free gifts from the logged-in user into the current channel and builds the chat
 * messages shown for gifts, on top of the inherited GiftCoreImpl. Each send path checks login,
 * then fills a request's fields and its detailInfo map with sender, channel, device, medal and
 * price data. It then subscribes to wrapSendGiftArgs, which turns the union OAuth token into
 * token, openid and source entries. On the main thread those entries are merged, cross-channel
 * flags are added and the request goes to sendEntRequest. After each send the inherited last-sent
 * fields (lastType, lastToUid, lastAmount, lastGroup, freeGift, sendGiftExtendInfo) are updated,
 * and the springboard overrides choose message text by the gift's business code.
 */
package com.teldafen.mobile.heytap.gift

import android.annotation.SuppressLint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.YY2OPBussinessSourceAction
import com.teldafen.mobile.heytap.api.YY2OPConsumeLimitAction
import com.teldafen.mobile.heytap.core.channel.switcher.OPLiveKitFilter
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.revenue.IChannelRevenueCore
import com.yymobile.core.gift.GiftChannelMessage
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftConfigParser.PaidGiftConfigItem
import com.yymobile.core.gift.GiftConfigParser.PrePaidGiftConfigItem
import com.yymobile.core.gift.GiftCoreImpl
import com.yymobile.core.gift.GiftProtocol
import com.yymobile.core.gift.GiftProtocol.PSendFreeGiftReq
import com.yymobile.core.gift.GiftProtocol.PSendGiftReq
import com.yymobile.core.gift.GiftProtocol.PSendGiftRsp
import com.yymobile.core.gift.IGiftCore
import com.yymobile.core.gift.config.bean.GiftConfigBean
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.PenetrateInfoEntry
import com.yymobile.core.mobilelive.MobileLiveUriProvider
import com.yymobile.core.user.IUserCore
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject
import org.reactivestreams.Publisher

@DartsRegister(dependent = IGiftCore::class)
public class OPGiftCoreImpl : GiftCoreImpl() {
    /**
     * Runs the inherited authority query each time a channel join succeeds, so gift permissions
     * follow the channel just entered.
     */
    override fun onJoinChannelSuccess() {
        queryGiftAuthority()
    }

    /**
     * Produces the auth entries that every send path merges into detailInfo. An empty token, or a
     * consume limit reported by the bridge API, fails the Single with a Throwable; the senders'
     * error consumers then only log, and no request is sent.
     */
    private fun createSendGiftRequest(accessToken: String): Single<MutableMap<String, String>> {

        return Single.create(SingleOnSubscribe { emitter ->
            if (FP.empty(accessToken)) {
                MLog.info(TAG, "accessToken is empty," + "openid=" + LoginUtil.getUnionOpenId())
                emitter.onError(Throwable("accessToken is empty"))
                return@SingleOnSubscribe
            }

            // When ApiBridge has no YY2OPConsumeLimitAction, the limit check is skipped and only
            // an error is logged, so sending still goes ahead.
            ApiBridge.getApi(YY2OPConsumeLimitAction::class.java)?.run {
                if (isLimitConsume()) {
                    emitter.onError(Throwable("current is limit consume"))
                    return@SingleOnSubscribe
                }
            } ?: run {
                MLog.error(
                    TAG,
                    "The interface YY2OPConsumeLimitAction has not been implemented."
                )
            }


            // Null values become empty strings, so the map never holds null. Example: no open id
            // and no business source give thirdUid "" and "504" "".
            val subData = linkedMapOf(
                "thirdToken" to accessToken,
                "web_app_type" to revenue.getSrcType(),
                "thirdUid" to (LoginUtil.getUnionOpenId() ?: ""),
                "504" to (ApiBridge.getApi(YY2OPBussinessSourceAction::class.java)?.opBussinessSource()
                    ?: "")
            )
            emitter.onSuccess(subData)
        })
    }

    public companion object {
        public const val TAG: String = "OPGiftCoreImpl"
        public const val isDemo: Boolean = false
    }

    /**
     * Paid send that also takes a caller map. Unlike the override below, it stops silently when
     * checkNeedShowDialog returns true and does not clear sendGiftExtendInfo.
     */
    @SuppressLint("CheckResult")
    fun sendGift(type: Int, toUid: Long, amount: Int, group: Int, extend: MutableMap<String, String>) {
        if (!LoginUtil.isLogined()) {
            SingleToastUtil.showToast("登录已失效")
            return
        }
        if (checkNeedShowDialog()) {
            return
        }
        // The group argument goes through unchanged as the multi-combo flag and as lastGroup.
        val isMult: Int = group
        var headUrl: String = ""
        var index: Int = 0
        var price: Int = 0
        var isBig: Boolean = false
        // price and isBig stay 0 and false unless the config item is a PaidGiftConfigItem, so an
        // unknown type sends Y_Price "0".
        val itemBase: GiftConfigItemBase? = GiftConfigParser.getInstance().getGiftConfigItemByType(type)
        if (itemBase is PaidGiftConfigItem) {
            price = itemBase.price
            isBig = itemBase.isBig
        }

        var req: PSendGiftReq = PSendGiftReq()
        req.type = Uint32(type.toLong())
        req.num = Uint32(amount.toLong())
        req.fromId = Uint32(LoginUtil.getUid())
        req.toId = Uint32(toUid)
        // Uses the sub channel when there is one, else the top channel. Example: topSid 100 and
        // subSid 0 give 100; topSid 100 and subSid 205 give 205.
        req.channelId = Uint32(if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid == 0L) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid else ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid)
        // With no cached user info, the name falls back to the account name and headUrl stays "".
        if (ICoreManagerBase.getCore(IUserCore::class.java).getCacheLoginUserInfo() == null) {
            req.fromName = LoginUtil.getAccountName()
        } else {
            req.fromName = ICoreManagerBase.getCore(IUserCore::class.java).getCacheLoginUserInfo().nickName
            headUrl = ICoreManagerBase.getCore(IUserCore::class.java).getCacheLoginUserInfo().iconUrl_100_100
            index = ICoreManagerBase.getCore(IUserCore::class.java).getCacheLoginUserInfo().iconIndex
            headUrl = getFriendHeadUrl(headUrl, index)
        }

        // The receiver name is a fixed label; only toId carries the real recipient.
        req.toName = "首麦主播"
        req.detailInfo.put("2", "mobile")
        req.detailInfo.put("giftSource", "android")
        req.detailInfo.put("headUrl", headUrl)
        req.detailInfo.putAll(CoreFactory.getCore(IChannelRevenueCore::class.java).getMedalInfo())
        // The int is turned into text by string concatenation, so group 1 becomes "1".
        req.detailInfo.put(GiftProtocol.MULTI_COMBO_FLAG, "" + isMult)
        req.detailInfo.put("Y_Price", "" + price)


        if (GiftConfigParser.getInstance().isArGift(type)) {
            req.detailInfo.put("isargift", "1")
        }
        // The medal center writes its own entries, including activity medals, into the same map.
        MedalCenter.getInstance().penetrateInfoIncludeActMedal(req.detailInfo)
        //渠道信息
        val mac = TelephonyUtils.getMac(BasicConfig.getInstance().getAppContext())
        val imei = TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext())
        val channelId = AppMetaDataUtil.getChannelID(BasicConfig.getInstance().getAppContext())
        val version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionNameWithoutSnapshot()
        // Device identifiers, install channel and app version travel in detailInfo, not as request
        // fields.
        req.detailInfo.put("mac", mac)
        req.detailInfo.put("imei", imei)
        req.detailInfo.put("channelSource", channelId)
        req.detailInfo.put("yyversion", version)
        if (isBig) { //大礼物打标
            req.detailInfo.put("isbiggift", "1")
        }
        // sugg_token is added only when the channel link core has extend info and a non-null
        // re-token.
        if (ICoreManagerBase.getChannelLinkCore().getExtendInfo() != null) {
            val token: String? = ICoreManagerBase.getCore(IChannelLinkCore::class.java).getReToken()
            if (token != null) {
                req.detailInfo.put("sugg_token", token)
            }
        }
        ifAddGameTempateExtends(req.detailInfo)
        // extend is merged after every computed entry, so its keys override them. The token
        // entries merged later in the subscribe override extend in turn.
        req.detailInfo.putAll(extend)
        MLog.info(TAG, "sendGift1 type=$type")
        // The send is asynchronous: nothing reaches the server until the token resolves, and a
        // token failure only logs. The Disposable is not kept, which is why CheckResult is
        // suppressed.
        wrapSendGiftArgs().observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { args ->
            req.detailInfo.putAll(args)
            dealYYPushChannelReq(req)
            MLog.info(TAG, "huiping, sendGift(from giftComponent):$req")
            sendEntRequest(req)
        }, Consumer<Throwable> { throwable ->
            MLog.error(TAG, "sendGift error, extend=$extend: $throwable")
        })

        // This runs right after subscribing, before the token arrives, so the last-sent fields
        // record the attempt even if the send later fails. When isGlobalGift is "1", lastType
        // stays as it was and the gift UI is asked to hide at once.
        if (!StringUtils.equal("1", req.detailInfo.get("isGlobalGift"))) {
            lastType = type
        } else {
            RxBus.getDefault().post(IGiftUIListener_onHideImmediately_EventArgs())
        }
        lastToUid = toUid
        lastAmount = amount
        lastGroup = isMult
        freeGift = false
    }

    @SuppressLint("CheckResult")
    override fun sendGift(type: Int, toUid: Long, amount: Int, group: Int) {
        if (!LoginUtil.isLogined()) {
            SingleToastUtil.showToast("登录已失效")
            return
        }
        val req = getGiftReq(type, toUid, amount, group)
        MLog.info(TAG, "sendGift type=$type")
        wrapSendGiftArgs().observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { args ->
            req.detailInfo.putAll(args)
            dealYYPushChannelReq(req)
            MLog.info(TAG, "huiping, sendGift(from giftComponent--):$req")
            sendEntRequest(req)
        }, Consumer<Throwable> { throwable ->
            MLog.error(TAG, "sendGift error: $throwable")
        })

        // As in the overload above, the state is stored at once, before the asynchronous send
        // completes; sendGiftExtendInfo is also cleared here.
        lastType = type
        lastToUid = toUid
        lastAmount = amount
        lastGroup = group
        sendGiftExtendInfo = null
        freeGift = false
    }

    /**
     * Free-gift send. A non-null caller map becomes the request's detailInfo, so its entries are
     * kept unless a key set below overwrites them. Which last-sent fields change depends on the
     * config item's kind and business, checked branch by branch.
     */
    @SuppressLint("CheckResult")
    override fun sendFreeGift(
        type: Int, uid: Long, amount: Int,
        detailInfo: MutableMap<String, String>?,
    ) {
        if (!LoginUtil.isLogined()) {
            SingleToastUtil.showToast("登录已失效")
            return
        }
        if (checkNeedShowDialog()) {
            return
        }
        // isMult becomes 1 only for pre-paid items, and lastGroup gets it in that branch alone.
        var isMult: Int = 0
        var index: Int = 0
        var headUrl: String = ""
        var req: PSendFreeGiftReq = PSendFreeGiftReq()
        if (detailInfo != null) {
            req.detailInfo = detailInfo

        }
        val fromId = LoginUtil.getUid()
        req.type = Uint32(type.toLong())
        req.num = Uint32(amount.toLong())
        req.fromId = Uint32(fromId)
        req.toId = Uint32(uid)
        req.channelId = Uint32(if (ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid == 0L) ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid else ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid)
        if (ICoreManagerBase.getCore(IUserCore::class.java).getCacheLoginUserInfo() == null) {
            req.fromName = LoginUtil.getAccountName()
        } else {
            req.fromName = ICoreManagerBase.getCore(IUserCore::class.java).getCacheLoginUserInfo().nickName
            headUrl = ICoreManagerBase.getCore(IUserCore::class.java).getCacheLoginUserInfo().iconUrl_100_100
            index = ICoreManagerBase.getCore(IUserCore::class.java).getCacheLoginUserInfo().iconIndex
            headUrl = getFriendHeadUrl(headUrl, index)
        }

        req.toName = "首麦主播"
        req.detailInfo.put("2", "mobile")
        req.detailInfo.put("giftSource", "android")
        req.detailInfo.put("headUrl", headUrl)
        req.detailInfo.putAll(CoreFactory.getCore(IChannelRevenueCore::class.java).getMedalInfo())

        req.detailInfo.put("yyversion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionNameWithoutSnapshot())
        req.detailInfo.put("isUseNewPacketInfo", true.toString())
        MedalCenter.getInstance().penetrateBaseInfo(req.detailInfo)
        // The lookup can return null. In that case no branch that checks itemBase runs, and the
        // streamlight test below falls back to the type argument.
        val itemBase: GiftConfigParser.FreeGiftConfigItem? = GiftConfigParser.getInstance().getFreeGiftConfigByType(type)
        // Pre-paid free items are priced, so they get the combo flag, Y_Price, device identifiers
        // and activity medals, and are recorded as the last send with freeGift true.
        if (itemBase is PrePaidGiftConfigItem) {
            isMult = 1
            req.detailInfo.put(GiftProtocol.MULTI_COMBO_FLAG, "" + isMult)
            req.detailInfo.put("Y_Price", "" + itemBase.price)
            /**
             * 拿Mac、imei 号、渠道号
             */
            val mac = TelephonyUtils.getMac(BasicConfig.getInstance().getAppContext())
            val imei = TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext())
            val channelId = AppMetaDataUtil.getChannelID(BasicConfig.getInstance().getAppContext())
            req.detailInfo.put("mac", mac)
            req.detailInfo.put("imei", imei)
            req.detailInfo.put("channelSource", channelId)
            MedalCenter.getInstance().addActMedal(req.detailInfo)
            lastType = type
            lastToUid = uid
            lastAmount = amount
            lastGroup = isMult
            freeGift = true
        }

        // First-charge items are recorded as the last send with group 1, and any pending extend
        // info is dropped.
        if (itemBase != null && itemBase.business == GiftConfigParser.FreeGiftConfigItem.Business.first_charge) {
            lastType = type
            lastToUid = uid
            sendGiftExtendInfo = null
            lastAmount = amount
            lastGroup = 1
            freeGift = true
        }

        //游戏模板下的干脆面礼物，或开启流光且不是体验礼物时记录本次赠送
        if ((itemBase != null && itemBase.type == MobileLiveUriProvider.GANCUIMIAN_GIFT_ID && ICoreManagerBase.getCore(IChannelLinkCore::class.java).isGameTeplate())
            || (openFreeGiftStreamlight && !isLoveExperience(itemBase?.type ?: type))) {
            // Reached for the GANCUIMIAN gift inside a game template, or when streamlight is on
            // and the type is not a love-experience gift. isGlobalGift is set only when
            // streamlight is off, which means only in the game-template case.
            lastType = type
            lastToUid = uid
            sendGiftExtendInfo = null
            lastAmount = amount
            lastGroup = 1
            freeGift = true
            if (!openFreeGiftStreamlight) {
                req.detailInfo.put("isGlobalGift", "1")
            }
        }

        // First-send items are always marked global, whatever the branches above did.
        if (itemBase != null && itemBase.business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
            req.detailInfo.put("isGlobalGift", "1")
        }

        if (ICoreManagerBase.getChannelLinkCore().getExtendInfo() != null) {
            val token: String? = ICoreManagerBase.getCore(IChannelLinkCore::class.java).getReToken()
            if (token != null) {
                req.detailInfo.put("sugg_token", token)
            }
        }

        // The whitelist path sets send_to_ow on its own; dealYYPushChannelFreeReq may set the same
        // value again later.
        if (isGameTemplateAndInWhiteList()) {
            req.detailInfo.put("send_to_ow", "true")
        }

        ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()
        MLog.info(TAG, "sendFreeGift type=$type")

        // Unlike the paid paths, nothing after this point updates last-sent state. A free gift
        // that matches no branch above leaves the previous values in place.
        wrapSendGiftArgs().observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { args ->
            req.detailInfo.putAll(args)
            dealYYPushChannelFreeReq(req)
            MLog.info(TAG, "huiping, sendFreeGift(from giftComponent):$req")
            sendEntRequest(req)
        }, Consumer<Throwable> { throwable ->
            MLog.error(TAG, "sendFreeGift error: $throwable")
        })
    }

    /**
     * Returns a Flowable that emits true only when the server result code is 0, and does nothing
     * until subscribed. A logged-out user gets an error Flowable instead of a toast. State is
     * recorded inside the map step, so a token failure changes nothing and reaches the subscriber
     * as an error, after doOnError logs it.
     */
    fun sendGiftWithResult(type: Int, toUid: Long, amount: Int, group: Int): Flowable<Boolean> {
        if (!LoginUtil.isLogined()) {
            return Flowable.error(RuntimeException("登录已失效，请重新登录"))
        }
        return wrapSendGiftArgs()
            .map(object : Function<MutableMap<String, String>, PSendGiftReq> {
                override fun apply(args: MutableMap<String, String>): PSendGiftReq {
                    // The request is built only after the token resolves. The token entries are
                    // merged after the cross-channel flags, so they win on any shared key.
                    val req = getGiftReq(type, toUid, amount, group)
                    dealYYPushChannelReq(req)
                    lastType = type
                    lastToUid = toUid
                    lastAmount = amount
                    lastGroup = group
                    sendGiftExtendInfo = null
                    freeGift = false
                    req.detailInfo.putAll(args)
                    return req
                }
            })
            .flatMapPublisher(object : Function<PSendGiftReq, Publisher<PSendGiftRsp>> {
                override fun apply(pSendGiftReq: PSendGiftReq): Flowable<PSendGiftRsp> {
                    MLog.info(TAG, "huiping, sendGiftWithResult:$pSendGiftReq")
                    // Here sendEntRequest takes the response class and returns a Publisher of
                    // responses, which is what lets the result be mapped below.
                    return sendEntRequest(PSendGiftRsp::class.java, pSendGiftReq)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .map(object : Function<PSendGiftRsp, Boolean> {
                override fun apply(pSendGiftRsp: PSendGiftRsp): Boolean {
                    MLog.info(TAG, "pSendGiftRsp:" + pSendGiftRsp)
                    onSendGiftRspReceive(pSendGiftRsp)
                    // Every response is first passed to onSendGiftRspReceive on the main thread.
                    // Example: result 0 emits true; result 3 still reaches the handler but emits
                    // false.
                    return pSendGiftRsp.result.toInt() == 0
                }
            }).doOnError(Consumer<Throwable> { throwable ->
                MLog.error(TAG, "sendGiftWithResult error: $throwable")
            })
    }

    /**
     * Supplies the entries merged into every send. When the isLocalDemoPro preference is true, it
     * emits a fixed map and skips the token fetch and the consume-limit check. Otherwise it
     * destructures the OauthToken and passes its second component to createSendGiftRequest.
     */
    private fun wrapSendGiftArgs(): Single<MutableMap<String, String>> {

        if (CommonPref.instance().getBoolean("isLocalDemoPro", false)) {
            return Single.create(object : SingleOnSubscribe<MutableMap<String, String>> {
                override fun subscribe(it: SingleEmitter<MutableMap<String, String>>) {
                    val subData = linkedMapOf(
                        "thirdToken" to "alksdjflkdasjflsdafldsklsdflsjlfdjslfjldjsf",
                        "504" to "",
                        "thirdUid" to (LoginUtil.getUnionOpenId() ?: "2076092834"),
                        "web_app_type" to revenue.getSrcType()
                    )
                    it.onSuccess(subData)
                }
            })
        }

        return LoginUtil.getUnionToken().flatMap({ (_, accessToken): OauthToken ->
            createSendGiftRequest(accessToken)
        })

    }

    /**
     * Builds the free-gift chat line. The config bean is looked up by item.type, while giftType
     * goes into the text. Business 18 uses an inline format whose lucky-star count equals num.
     * Example: "Rose", 12, 3 give "送了Rose{12}x3, 获得幸运星x3". Every other business uses the string
     * resource.
     */
    override fun onFreeGiftSpringBoard(
        item: GiftConfigItemBase,
        medalUrl: String?, fromName: String?, fromId: Long,
        giftType: Int,
        num: Int,
    ): GiftChannelMessage {
        var giftName: String = ""
        giftName = item.name
        var giftText: String
        val bean: GiftConfigBean? = GiftConfigParser.getInstance().getGiftConfigBeanById(item.type)
        if (bean != null && bean.business == 18) {
            giftText = String.format("送了%s{%d}x%d, 获得幸运星x%d", giftName, giftType, num, num)
        } else {
            giftText = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.
            op_str_send_gift_text_format, giftName, giftType, num)
        }
        val msg: GiftChannelMessage = GiftChannelMessage(GiftChannelMessage.GiftType.FreeGift, medalUrl)
        msg.giftTypeId = giftType
        msg.giftName = giftName
        msg.nickname = fromName
        msg.uid = fromId
        msg.text = giftText
        return msg
    }

    override fun onPaidSpringBoard(
        item: GiftConfigItemBase,
        medalUrl: String?, fromName: String?, fromId: Long,
        specifyText: String?,
        giftType: Int,
        num: Int,
        toName: String?,
        toId: Long,
        additional: MutableMap<String, String>?,
    ): GiftChannelMessage {
        var giftName: String = ""
        val bean: GiftConfigBean? = GiftConfigParser.getInstance().getGiftConfigBeanById(item.type)
        giftName = item.name
        var giftText: String? = specifyText
        if (bean != null) {
            // Business 18 matches the free path. Business 20 grants num times the bean's attr3
            // balloon chances (default 1). Example: num 5 with attr3 2 gives "x10次". Any other
            // business, or a missing bean, falls back to the resource string.
            when (bean.business) {
                18 -> giftText = String.format("送了%s{%d}x%d, 获得幸运星x%d", giftName, giftType, num, num)
                20 -> {
                    val attribute: JSONObject? = bean.attribute
                    var multiple: Int = 1
                    if (attribute != null) {
                        multiple = attribute.optInt("attr3", 1)
                    }
                    giftText = String.format("送了%s{%d}x%d, 获得了打气球机会x%d次", giftName, giftType, num, num * multiple)
                }
                else -> {
                    giftText = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.op_str_send_gift_text_format, giftName, giftType, num)
                }
            }
        } else {
            giftText = BasicConfig.getInstance().getAppContext().getResources().getString(R.string.op_str_send_gift_text_format, giftName, giftType, num)
        }
        // Unlike the free message, the paid message also carries the recipient and the caller's
        // additional map.
        val msg: GiftChannelMessage = GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift, medalUrl)
        msg.giftTypeId = giftType
        msg.giftName = giftName
        msg.nickname = fromName
        msg.uid = fromId
        msg.text = giftText
        msg.toName = toName
        msg.toId = toId
        msg.additional = additional
        return msg
    }

    override fun sendComboGiftText(
        fromName: String?,
        fromId: Long,
        giftType: Int,
        num: Int,
        comboNum: Int,
        entry: PenetrateInfoEntry?,
    ) {

        super.sendComboGiftText(fromName, fromId, giftType, num, comboNum, entry)
    }

    /**
     * 当前为其他频道时添加透传标记
     * @param req 送礼请求
     */
    fun dealYYPushChannelReq(req: PSendGiftReq) {
        if (OPLiveKitFilter.isCurrentOtherChannel()) {
            // Both keys are set to the string "true". For the current channel the map is left
            // unchanged. In sendGift this runs before the token entries are merged.
            req.detailInfo.put("7", "true")
            req.detailInfo.put("send_to_ow", "true")
        }
    }

    /**
     * 当前为其他频道时添加透传标记
     * @param req 免费送礼请求
     */
    fun dealYYPushChannelFreeReq(req: PSendFreeGiftReq) {
        if (OPLiveKitFilter.isCurrentOtherChannel()) {
            // Free-gift twin of the paid marker. send_to_ow may already be "true" from the
            // whitelist check, so setting it again changes nothing.
            req.detailInfo.put("7", "true")
            req.detailInfo.put("send_to_ow", "true")
        }
    }
}
