/*
 * Answers the Flutter "data/getOnlineAudiences" call with a JSON list of users online in the
 * current channel. getOnlineAudiences builds a request from the current channel ids and sends it
 * on an IO thread. It then drops the current top-mic user, maps each entry to AudienceInfo and
 * answers on the main thread. Each request's subscription is held in mCompositeDisposable until
 * release() clears it.
 */
package com.teldafen.mobile.flutter.methodchannel.data

import com.duowan.mobile.flutterannotation.FlutterMethod
import com.duowan.mobile.flutterannotation.FlutterMethodResult
import com.duowan.mobile.flutterannotation.Param
import com.duowan.mobile.flutterannotation.ParamType
import com.yy.mobile.FlutterLifecycleProvider
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.audience.AudienceCoreImpl
import com.yymobile.core.channel.audience.AudienceProtocol
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AudienceListRepo : FlutterLifecycleProvider {

    val TAG = "AudienceListRepo"

    var mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    companion object {
        // This lives in the companion, so one value sets the page size for every instance, and
        // each request asks from offset 0 up to this count.
        var mAudienceListCount: Int = 50
    }

    @FlutterMethod(module = "data", methodName = "getOnlineAudiences")
    fun getOnlineAudiences(@Param(type = ParamType.FLUTTER_CALLBACK) callback: FlutterMethodResult) {
        mCompositeDisposable.add(
            ICoreManagerBase.getEntCore().sendAsFlowable(
                AudienceProtocol.GetOnlineUserListRspV2::class.java,
                AudienceProtocol.GetOnlineUserListReqV2().apply {
                    // The channel ids are read once, when the request is built.
                    ICoreManagerBase.getChannelLinkCore().currentChannelInfo.let {
                        topCid = Uint32(it.topSid)
                        subCid = Uint32(it.subSid)
                    }
                    offset = Uint32(0)
                    size = Uint32(mAudienceListCount)

                }
            )
                .map {
                    // Online users without the current top-mic user
                    AudienceCoreImpl.parseOnlineList(it.userList)
                        .filter {
                            // The top-mic id is read when the response arrives, not when the
                            // request was sent.
                            it.uid != ICoreManagerBase.getChannelLinkCore().currentTopMicId
                        }
                        .map {
                            AudienceInfo(
                                uid = it.uid,
                                name = it.name,
                                portraitUrl = it.portraitUrl
                            )
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback.result(
                        JsonParser.toJson(it)
                    )
                }, {
                    // A failure still answers the callback with an empty JSON list, so Flutter
                    // gets a list on both paths.
                    MLog.error(TAG, "getOnlineAudiences error:${it}")
                    callback.result(
                        JsonParser.toJson(emptyList<AudienceInfo>())
                    )
                })
        )

    }

    override fun release() {
        // clear() disposes pending requests but keeps the composite usable for later calls.
        mCompositeDisposable.clear()
    }

    @DontProguardClass
    class AudienceInfo(
        val uid: Long,
        val name: String,
        val portraitUrl: String
    ) {}

}
