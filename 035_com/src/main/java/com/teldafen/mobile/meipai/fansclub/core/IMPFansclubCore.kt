/*
 * Declares a core service contract for fan club requests keyed by user and anchor ids, extending
 * the base core interface.
 */
package com.teldafen.mobile.meipai.fansclub.core

import com.yymobile.core.IBaseCore
import io.reactivex.Flowable

interface IMPFansclubCore : IBaseCore{

    fun onMobUserFanclubPageReq(userId: Long,anchorId: Long )
    fun onMobFanClubAdminReq(anchorId: Long)
    fun onMobFanClubChangeNameReq(anchorId: Long,name:String)
    fun onOpenUpFanClubReq(anchorId: Long,months: Int,opt: Int)
    /**
     * The only method that hands its reply back to the caller, as a Flowable of the basic
     * response; every other method here returns nothing.
     */
    fun onAnchorFanClubBasicReq(userUid: Long,anchorId: Long):Flowable<FansClubProtocol.PMpAnchorFanClubBasicRsp>
    fun onAnchorFanClubInfoReq(anchorId: Long,start: Int,limit: Int )
    fun onQueryFanClubRelatdReq(anchorId: Long)
    fun onPMpQryUserMedalsReq(start: Int,limit: Int)
    fun onPMpOptUserMedalsReq(anchorId: Long,opt: Int)
}
