/*
 * Queries the logged-in user's balances and turns the matching reply into a BalancesEvent on
 * RxBus. The constructor registers the protocol classes and binds the bus handler before any query
 * is sent. queryBalances asks for both revenue money types and sends the request once the union
 * token call finishes. The reply handler adds up the amounts for those two types.
 */
package com.teldafen.mobile.meipai.pay

import android.annotation.SuppressLint
import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.teldafen.mobile.spdt.SpdtProxy
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.common.RevenueInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yymobile.core.AbstractBaseCore

@DartsRegister(dependent = IMPPayCore::class)
class MPPayCoreImpl : AbstractBaseCore(), IMPPayCore {

    /**
     * Both money-type codes are read twice: once to build the request and again to filter the
     * reply.
     */
    private val revenue: RevenueInfo by SpdtProxy(RevenueInfo::class.java)

    private var mMPPayCoreImplSniperEventBinder: EventBinder<MPPayCoreImpl>? = null

    companion object {
        const val TAG = "MPPayCoreImpl"
    }

    init {
        // Registration comes before binding, so a reply can be mapped to PQueryBalancesRsp before
        // the handler casts it.
        MPPayProtocol.registerProtocols()
        onEventBind()
    }

    @SuppressLint("CheckResult")
    override fun queryBalances() {
        val req = MPPayProtocol.PQueryBalancesReq()
        req.uid = Uint32(LoginUtil.getUid())
        req.accounttype = Uint8(0)
        req.appData = "yy_meipai"
        req.moneyType.add(Uint32(revenue.moneyType))
        req.moneyType.add(Uint32(revenue.moneyTypeToYY))
        // If the token call succeeds, the open id and token go into extendInfo. If it fails, the
        // request is still sent, just without those two entries.
        LoginUtil.getUnionToken()
                .subscribe(
                        {
                            (openId, token) ->
                            req.extendInfo["OTHERUID"] = openId
                            req.extendInfo["TOKEN"] = token
                            sendEntRequest(req)
                        }, {
                    MLog.error(TAG, "openId or token is invalid")
                    sendEntRequest(req)
                }
                )
    }

    @BusEvent
    fun onReceviceEvent(busEventArgs: IEntClient_onReceive_EventArgs) {
        val entProtocol = busEventArgs.protocol
        // Only the balance reply with this max/min type pair is handled; every other ent protocol
        // is ignored.
        if (entProtocol.maxType == MPPayProtocol.MsgMaxType.MSG_MAX_MOBILE_PAY_MEIPAI && entProtocol.minType == MPPayProtocol.MsgMinType.MSG_MIN_QUERY_BALANCES_RSP) {
            val protocol = entProtocol as MPPayProtocol.PQueryBalancesRsp
            MLog.info(TAG, protocol.toString())
            // An entry is kept only if its key 1 parses to one of the two money types. The key-2
            // values of kept entries are parsed as Long, summed, then integer-divided by 100. For
            // example, 250 and 1030 give 1280 / 100 = 12.
            val balacne = protocol.payRsp.filter {
                val type = StringUtils.safeParseInt(it[Uint32(1)])
                type == revenue.moneyTypeToYY || type == revenue.moneyType
            }.map {
                StringUtils.safeParseLong(it[Uint32(2)])
            }.sum() / 100
            val event = BalancesEvent(protocol.result.toInt(), balacne)
            RxBus.getDefault().post(event)
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused on every later bind call.
        if (mMPPayCoreImplSniperEventBinder == null) {
            mMPPayCoreImplSniperEventBinder = `MPPayCoreImpl$$EventBinder`()
        }
        mMPPayCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mMPPayCoreImplSniperEventBinder != null) {
            mMPPayCoreImplSniperEventBinder!!.unBindEvent()
        }
    }
}
