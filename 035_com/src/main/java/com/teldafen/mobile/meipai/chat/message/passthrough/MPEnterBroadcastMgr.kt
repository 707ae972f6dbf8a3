/*
 * Singleton that sends and receives the enter-channel broadcast. init should run before sending,
 * because it fills the device and build fields that every request copies, and until then they are
 * empty strings. buildRequest fetches chat user info for the logged-in uid and puts its nickname
 * into the request data. If that lookup errors, it uses an empty nickname instead. Received
 * entries are read from EnterBroadcastRsp.list, not from the bean list that the base class's
 * receive methods use.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import android.annotation.SuppressLint
import android.content.Context

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.buildEnterChannel
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastReq
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable

object MPEnterBroadcastMgr : MPCMBaseBroadcastMgr<MPEnterBroadcastReqData>() {

    private var mac: String = ""
    private var imei: String = ""
    private var source: String = ""
    private var version: String = ""

    fun init(context: Context):MPEnterBroadcastMgr {
        mac = TelephonyUtils.getMac(context)
        imei = TelephonyUtils.getImei(context)
        source = AppMetaDataUtil.getChannelID(context)
        version = VersionUtil.getLocalVer(context).versionNameWithoutSnapshot
        return this
    }

    @SuppressLint("CheckResult")
    override fun buildRequest(data: MPCMBroadcastData, callback: (MPCMBroadcastReq<MPEnterBroadcastReqData>) -> Unit) {
        // callback runs only once the user info lookup emits or errors. uid and currentTopMicId
        // are read at that moment, not when sendBroadcast was called.
        ICoreManagerBase.getCore(NewMeipaiUserInfoCore::class.java)
                .requestChatUserInfo(LoginUtil.getUid())
                .map { userInfo -> MPEnterBroadcastReqData(LoginUtil.getUid(), userInfo.nickname, mac, imei, source, version, aid = channelCore.currentTopMicId, extInfo = data) }
                .onErrorReturn { MPEnterBroadcastReqData(LoginUtil.getUid(), "", mac, imei, source, version, aid = channelCore.currentTopMicId, extInfo = data) }
                .subscribe { reqData -> callback(MPCMBroadcastReq(data, reqData)) }
    }

    override fun buildResponse(): Class<EnterBroadcastRsp> {
        return EnterBroadcastRsp::class.java
    }

    fun receiveBroadcast(): Flowable<MPEnterBroadcastRspData> {
        // A registration error emits one empty EnterBroadcastRsp whose empty list yields no items,
        // and then the stream completes.
        return entCore.registerBroadcast(buildResponse())
                .onErrorReturnItem(EnterBroadcastRsp())
                .flatMap { Flowable.fromIterable(it.list) }
    }

    override fun MPCMTextCreator.buildMPCMText(): MPCMText {
        return buildEnterChannel()
    }
}
