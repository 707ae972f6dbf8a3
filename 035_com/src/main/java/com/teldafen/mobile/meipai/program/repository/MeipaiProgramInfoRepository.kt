/*
 * Builds the data feeds for a program screen: the current anchor's basic user info, three server
 * broadcast streams, and an HTTP audience-list query. Every method reads shared state from
 * `ICoreManagerBase` cores rather than from fields, so results depend on the channel state when
 * the call is made. The audience request goes out as a string query and its JSON answer is parsed
 * by `parse` before it reaches the `Single`. One shared instance is handed out through
 * `getInstance`.
 */
package com.teldafen.mobile.meipai.program.repository

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.program.entity.AudienceEntity
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.basedata.BaseNetData
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.CommonParamUtil
import com.yymobile.core.utils.ParameterizedTypeImpl
import io.reactivex.Flowable
import io.reactivex.Single
import protocol.server.nano.MeipaiAudienceList

class MeipaiProgramInfoRepository {

    fun requestAnchorInfo(): Single<MPBasicUserInfo> {
        val core = ICoreManagerBase.getChannelLinkCore()
        // The anchor is whoever holds the top mic when this method runs, not when the returned
        // `Single` is subscribed.
        val anchorId = core.currentTopMicId
        MLog.info(TAG, "-- requestAnchorInfo anchorId = $anchorId")
        return ICoreManagerBase.getCore(NewMeipaiUserInfoCore::class.java).requestMPBasicUserInfo(anchorId)
    }

    /**
     * Each of the three register methods hands back the stream from the entertainment core for one
     * message class.
     */
    fun registerPopularityBroadcast(): Flowable<MeiPaiPopularity.PopularityBroadcast> {
        return ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiPopularity.PopularityBroadcast::class.java)
    }

    fun registerAnchorLevelBroadcast(): Flowable<MeiPaiAnchorTask.TaskBroadcast> {
        return ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiAnchorTask.TaskBroadcast::class.java)
    }

    fun registerAudienceListBroadcast(): Flowable<MeipaiAudienceList.NotiyRoomUserList> {
        return ICoreManagerBase.getEntCore().registerBroadcast(MeipaiAudienceList.NotiyRoomUserList::class.java)
    }


    /**
     * Evaluated once, when the instance is built. Because the instance is shared, a later change
     * of the environment setting does not switch the address.
     */
    private val AUDENICE_REQUST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test)
        "https://test-api.example/liveRoom/audienceList" else "https://api.example/liveRoom/audienceList"

    fun requestAudienceList(sid: Long, ssid: Long, actId: String, selftUid: Long): Single<ArrayList<AudienceEntity>> {
        // Read before `Single.create`, so every subscription to one returned `Single` sends the
        // same anchor id even if the mic holder changes.
        val anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        MLog.info(TAG, "-- requestAudienceList sid = $sid, ssid = $ssid, actId = $actId, selfuid = $selftUid, anchorId = $anchorId")
        // The body runs again on each subscription, so subscribing twice submits two requests.
        return Single.create<ArrayList<AudienceEntity>> {
            // All ids are sent as strings added on top of the common parameters.
            val param = CommonParamUtil.fillCommonParam()
            param.put("sid", sid.toString())
            param.put("ssid", ssid.toString())
            param.put("actid", actId.toString())
            param.put("selfuid", selftUid.toString())
            param.put("anchorUid", anchorId.toString())
            RequestManager.instance().submitStringQueryRequest(
                    AUDENICE_REQUST_URL, param, ResponseListener<String> { resp ->
                MLog.info(TAG, "-- requestAudienceList resp = $resp")
                // Any exception from `parse` ends in `onError`, and the early return keeps
                // `onSuccess` from also being called.
                val pas = try {
                    parse(resp)
                } catch (e: Exception) {
                    MLog.error(TAG, "-- requestAudienceList parse failed: $e")
                    it.onError(e)
                    return@ResponseListener
                }
                if (pas != null) {
                    it.onSuccess(pas)
                } else {
                    // A null parse result is delivered as an empty list, not as an error.
                    // Subscribers cannot tell "no data" from "no audience"; only transport and
                    // parse failures reach onError.
                    it.onSuccess(ArrayList())
                }
            },
                    object : ResponseErrorListener { override fun onErrorResponse(e: RequestError) {
                        // Transport failures reach subscribers unchanged as a `RequestError`.
                        it.onError(e)
                    } }
            )

        }

    }

    private fun parse(rsp: String): ArrayList<AudienceEntity>? {
        val parser = BaseNetDataUtil.getMGson()
        // The anonymous `TypeToken` subclass keeps the generic type, so Gson can read the
        // `BaseNetData` envelope with a list payload.
        val type = object : TypeToken<BaseNetData<List<AudienceEntity>>>() {}.type
        val netData: BaseNetData<List<AudienceEntity>> =
                parser.fromJson(rsp, type)
        val data = netData.data
        // A response whose envelope has no data field yields null, which the caller turns into an
        // empty list.
        if (data != null) {
            // Round-trip through JSON so the items come back as a concrete list of AudienceEntity
            val paramType = ParameterizedTypeImpl(List::class.java, arrayOf(AudienceEntity::class.java))
            return parser.fromJson(parser.toJson(data), paramType)
        }
        MLog.error(TAG, "No data found by audience list request")
        return null
    }


    companion object {
        const val TAG = "MeipaiProgramInfoRepository"

        @Volatile
        private var mInstance: MeipaiProgramInfoRepository? = null

        fun getInstance(): MeipaiProgramInfoRepository =
                mInstance ?: synchronized(this) {
                    mInstance ?: MeipaiProgramInfoRepository().also { mInstance = it }
                }
    }
}
