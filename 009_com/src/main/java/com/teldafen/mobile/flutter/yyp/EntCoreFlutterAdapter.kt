/*
 * Bridges Flutter to the YY service transport: requests are wrapped in a MobPacket, sent through
 * SvcUtils, and their replies are matched back by the packet head's appData string. The listener
 * added in init passes every incoming packet for the mobile server's app id to unpackSvcData. That
 * method first hands a packet to any broadcast emitter registered under its "max_min" type key.
 * Otherwise it completes the pending request emitter stored under the packet's appData. Both
 * emitter maps are ConcurrentHashMaps shared between the Rx subscribers and that receive listener.
 */
package com.teldafen.mobile.flutter.yyp

import com.teldafen.mobile.flutter.methodchannel.MethodChannelController
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.time.UUIDManager
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yy.mobile.sdkwrapper.yylive.utils.SvcUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint16
import com.yymobile.core.MobileServers
import com.yymobile.core.ent.EntNoConnectionError
import com.yymobile.core.ent.EntNoRetryPolicy
import com.yymobile.core.ent.EntRetryPolicy
import com.yymobile.core.ent.protos.PMobcli.MobPacket
import com.yymobile.core.ent.v2.EntChannelInfoUtilCoreImp
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object EntCoreFlutterAdapter {
    const val TAG = "EntCoreFlutterAdapter"
    /**
     * Keyed by "max_min", so each type pair holds one emitter, and a later registration for the
     * same pair overwrites the earlier entry.
     */
    private val broadcastMap: MutableMap<String, FlowableEmitter<ByteArray>> = ConcurrentHashMap()
    /**
     * Pending requests keyed by the appData value from the retry policy's timeoutReceive(); an
     * entry leaves on its reply or on cancellation.
     */
    private val contextMap: MutableMap<String, SingleEmitter<ByteArray>> = ConcurrentHashMap()

    init {
        ServiceProtocol.Factory.get().addOnDataReceiveListener(object : OnDateReceiveListener {
            override fun onDateReceive(appid: Int, data: ByteArray?) {
                // Packets for any other app id are ignored.
                if (appid == MobileServers.sMobileSrv.appId) {
                    unpackSvcData(data)
                }
            }

            override fun onServiceApIp(ip: String?) {
            }

            override fun onChannelState(state: Int) {}
        })
    }

    fun sendYYPAsSingle(
        reqData: ByteArray,
        max: Int,
        min: Int
    ): Single<ByteArray> {
        // Nothing is sent until subscription, and each subscription builds and sends its own
        // packet.
        return Single.create { emitter ->
            val cxt = BasicConfig.getInstance().appContext
            val available: Boolean = com.yy.mobile.util.NetworkUtils.isNetworkAvailable(cxt)
            // Without a network the Single fails with EntNoConnectionError and no packet is sent.
            if (!available) {
                emitter.onError(EntNoConnectionError("network not available"))
                return@create
            }
            val returnByteString = ByteString()
            val retryPolicy: EntRetryPolicy = EntNoRetryPolicy()
            // For example, max 3100 and min 7 give "3100|7", passed as the last argument to
            // sendData.
            val config = String.format(Locale.CHINA, "%d|%d", max, min)

            // Runs before sendData so the emitter is already in contextMap when a quick reply
            // reaches unpackSvcData.
            warpMobPacket(
                reqData,
                returnByteString,
                EntChannelInfoUtilCoreImp.get().channelInfoSubSid,
                retryPolicy,
                max,
                min,
                emitter
            )

            SvcUtils.sendData(
                returnByteString.bytes,
                MobileServers.sMobileSrv.appId,
                EntChannelInfoUtilCoreImp.get().channelInfoTopSid,
                EntChannelInfoUtilCoreImp.get().channelInfoSubSid,
                "".toByteArray(),
                0,
                config.toByteArray()
            )
        }
    }

    fun registerYYPBroadcast(max: Int, min: Int): Disposable {
        MLog.info(TAG, "registerYYPBroadcast -> ${max}_${min}")
        // The emitter is only stored here; items reach it from unpackSvcData, and DROP discards
        // them when downstream has no outstanding demand.
        val disposable = Flowable.create<ByteArray>({
            broadcastMap["${max}_${min}"] = it
        }, BackpressureStrategy.DROP)
            .doOnCancel {
                MLog.info(TAG, "registerYYPBroadcast cancel -> ${max}_${min}")
                // Without this entry, unpackSvcData stops routing this type pair as a broadcast,
                // and its packets fall through to appData matching.
                broadcastMap.remove("${max}_${min}")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                MLog.info(TAG, "registerYYPBroadcast recieve -> ${max}_${min}")
                // Runs on the main thread and sends Flutter the type pair together with the raw
                // inner body bytes.
                MethodChannelController.channel.invokeMethod(
                    "onReceiveYYPBroadcast",
                    mapOf("maxType" to max, "minType" to min, "data" to it)
                )
            }, RxUtils.errorConsumer(TAG))
        return disposable
    }

    private fun warpMobPacket(
        reqData: ByteArray,
        returnByteString: ByteString,
        subCid: Long,
        entRetryPolicy: EntRetryPolicy,
        max: Int,
        min: Int,
        emitter: SingleEmitter<ByteArray>
    ) {
        val mobcli = MobPacket()
        mobcli.head.maxType = Uint16(max)
        mobcli.head.minType = Uint16(min)
        mobcli.head.subCid = subCid
        mobcli.head.setPlatformAndroid()
        mobcli.head.setDevicesId()
        mobcli.head.appData = entRetryPolicy.timeoutReceive()
        mobcli.head.setVersion()
        mobcli.head.setChannel()
        mobcli.head.setHdid()
        mobcli.head.setAppId()
        mobcli.head.setMPClientId()
        mobcli.head.setMPDeviceId()
        mobcli.head.setMPVersion()
        mobcli.head.traceId = UUIDManager.getTraceId()
        contextMap[mobcli.head.appData] = emitter
        // The two-argument remove deletes the entry only while it still maps to this emitter, so
        // disposing before a reply leaves no stale request behind.
        emitter.setCancellable { contextMap.remove(mobcli.head.appData, emitter) }
        mobcli.head.setProtobufContentType()
        mobcli.data = reqData
        // Serializes the packet into returnByteString, whose bytes the caller then sends.
        mobcli.toString(returnByteString)
        MLog.verbose(
            TAG,
            "Send entProtocol max=%d,min=%d,appData=%s,sid=%d,traceid=%s",
            max,
            min,
            mobcli.head.appData,
            subCid,
            mobcli.head.traceId
        )
    }

    private fun unpackSvcData(mData: ByteArray?) {
        try {
            val mobcli = MobPacket()
            mobcli.unString(ByteString(mData))
            // Null appData becomes "", because ConcurrentHashMap rejects null keys in containsKey.
            val appdata: String = if (mobcli.head.appData == null) "" else mobcli.head.appData
            val inner = ByteString(mobcli.data)
            val max = mobcli.head.maxType.toInt()
            val min = mobcli.head.minType.toInt()
            val traceId = mobcli.head.traceId

            // Broadcasts are checked first, so a packet whose type pair is registered never
            // completes a pending request, even if its appData matches one.
            if(broadcastMap.containsKey("${max}_${min}")){
                MLog.info(TAG, "recv broadcast, max.min=%d.%d, traceid=%s", max, min, traceId)
                broadcastMap["${max}_${min}"]?.onNext(inner.bytes)
                return
            }

            // Replies with no pending request, for example one already disposed, are dropped.
            if (!contextMap.containsKey(appdata)) {
                return
            }
            val pts = mobcli.head.pts
            val anchorId = mobcli.head.anchorUid

            MLog.debug(
                TAG,
                "recv Resp,max.min=%d.%d,pts=%d,appData=%s,traceid=%s",
                max,
                min,
                pts,
                appdata,
                traceId
            )
            // The entry is removed before onSuccess, so each request completes at most once.
            contextMap.remove(appdata)?.onSuccess(inner.bytes)
        } catch (throwable: Throwable) {
            // Parse and delivery errors are only logged, so the shared receive listener keeps
            // handling later packets.
            MLog.error(TAG, "onSvcData error", throwable)
        }
    }
}
