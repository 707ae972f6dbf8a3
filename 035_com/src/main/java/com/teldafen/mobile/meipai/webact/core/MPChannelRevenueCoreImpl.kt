/*
 * Finds a channel's revenue activities and passes their pages and pushed data to the activity web
 * panel by posting events on the default RxBus. init registers protocols and subscribes to three
 * broadcast types. reqMPIsChannelRevenueActShow queries one channel and opens each activity in the
 * reply. Both opening paths go through startAct, which records contest activities in competActs.
 * onTouchuan then posts pushed data for those names as contest updates and for other names as
 * plain notifications. While no controller is attached, neither path posts anything.
 */
package com.teldafen.mobile.meipai.webact.core

import android.annotation.SuppressLint
import com.teldafen.mobile.meipai.webact.MPWebViewController
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable

/**
 * 活动查询的应答里 mUrlMap 为 活动名 -> 页面地址，mData 为 活动名 -> 页面初始数据，
 * mIntInfo 为 活动名 -> 显示优先级、活动名_compet -> 是否 PK 赛活动(1)；
 * 透传广播的 extendInfo 里 actName 指明发给哪个活动
 */
@DartsRegister(dependent = IMPChannelRevenueCore::class)
class MPChannelRevenueCoreImpl : IMPChannelRevenueCore {

    companion object {
        private const val TAG = "MPChannelRevenueCoreImpl"
        private const val FROM = "channelRevenue"
    }

    /**
     * Only ever tested for null, since events go to RxBus rather than to this reference; it works
     * as the switch between attach and detach.
     */
    private var controller: MPWebViewController? = null
    private val disposables = CompositeDisposable()

    /** 正在进行的 PK 赛活动：活动名 -> 最近一次数据 */
    private val competActs = mutableMapOf<String, String>()

    /** 正在进行的团战活动 */
    private val teamCompetActs = mutableMapOf<String, String>()

    init {
        MPChannelRevenueProtocol.registerProtocols()
        val entCore = ICoreManagerBase.getEntCore()
        disposables.add(entCore.registerBroadcast(MPChannelRevenueProtocol.PTouchuanMsgBC::class.java)
            .subscribe({ onTouchuan(it.jsonStr, it.extendInfo) }, RxUtils.errorConsumer(TAG)))
        disposables.add(entCore.registerBroadcast(MPChannelRevenueProtocol.PTouchuanMsgNewActiveBC::class.java)
            .subscribe({ onTouchuan(it.jsonStr, it.extendInfo) }, RxUtils.errorConsumer(TAG)))
        disposables.add(entCore.registerBroadcast(MPChannelRevenueProtocol.PActivityMobCommonBC::class.java)
            .subscribe({ startAct(it.url, it.json, it.extendInfo["actName"] ?: return@subscribe, it.extendInfo) },
                RxUtils.errorConsumer(TAG)))
    }

    override fun setMPWebviewController(controller: MPWebViewController) {
        this.controller = controller
    }

    override fun removeMPWebviewController() {
        controller = null
    }

    override fun clearMPCompet() {
        competActs.clear()
    }

    override fun clearMPTeamCompet() {
        teamCompetActs.clear()
    }

    @SuppressLint("CheckResult")
    override fun reqMPIsChannelRevenueActShow(topSid: Long, subSid: Long, type: Int) {
        val req = MPChannelRevenueProtocol.PActivityChannelInfoReq().apply {
            mIntInfo["topSid"] = Uint32(topSid)
            mIntInfo["subSid"] = Uint32(subSid)
            mIntInfo["type"] = Uint32(type)
        }
        MLog.info(TAG, "reqMPIsChannelRevenueActShow topSid = $topSid, subSid = $subSid, type = $type")
        ICoreManagerBase.getEntCore()
            .sendAsSingle(MPChannelRevenueProtocol.PActivityChannelInfoResp::class.java, req)
            .subscribe({ rsp ->
                MLog.info(TAG, "channel act rsp: $rsp")
                // 应答到达时已离开该频道则丢弃
                val current = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
                // Only the top channel is compared, so a reply that arrives after a move to
                // another sub channel of the same top channel is still used.
                if (rsp.isActOpen.intValue() != 1 || current == null || current.topSid != topSid) {
                    return@subscribe
                }
                rsp.mUrlMap.forEach { (actName, url) ->
                    startAct(url, rsp.mData[actName] ?: rsp.sChannelInfoStr, actName, rsp.mIntInfo.mapValues { it.value.toString() })
                }
            }, RxUtils.errorConsumer(TAG, "reqMPIsChannelRevenueActShow"))
    }

    private fun startAct(url: String, json: String, actName: String, info: Map<String, String>) {
        if (controller == null) {
            MLog.info(TAG, "no act panel for $actName")
            return
        }
        // For example, actName pk with info["pk_compet"] = "1" is a contest and competActs["pk"]
        // keeps json; any other value, or no key, is not.
        val isCompet = info["${actName}_compet"] == "1"
        if (isCompet) {
            competActs[actName] = json
        }
        RxBus.getDefault().post(IWebViewClient_startWebByActId_EventArgs(url, json, actName, isCompet, true,
            info[actName]?.toLongOrNull() ?: 1L, FROM, false))
    }

    private fun onTouchuan(json: String, extendInfo: Map<String, String>) {
        val actName = extendInfo["actName"] ?: return
        if (controller == null) {
            return
        }
        // Only names recorded by startAct and not removed by clearMPCompet count as contests; each
        // message replaces the stored json.
        if (competActs.containsKey(actName)) {
            competActs[actName] = json
            RxBus.getDefault().post(IWebViewClient_updateCompetRevenueAct_EventArgs(json, actName))
        } else {
            RxBus.getDefault().post(IWebViewClient_notifyDataToWeb_EventArgs(actName, json))
        }
    }
}
