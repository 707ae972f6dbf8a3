/*
 * Core registered for IUsertaskCore that requests the user's grade progress. It sends an empty
 * QueryUserGradeReq through sendEntRequest and returns the result as a Flowable of
 * QueryUserGradeResp.
 */
package com.teldafen.mobile.heytap.usertask

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.ent.mobile.oppo.user.level.domain.pb.nano.UserGrade.QueryUserGradeReq
import com.yy.ent.mobile.oppo.user.level.domain.pb.nano.UserGrade.QueryUserGradeResp
import com.yymobile.core.AbstractBaseCore

import io.reactivex.Flowable

@DartsRegister(dependent = IUsertaskCore::class)
class UsertaskCoreImpl : AbstractBaseCore(), IUsertaskCore {


    companion object {
        const val TAG = "UsertaskCoreImpl"
        const val UserGradeIsFull = 1
        const val UserGradeNotFull = 2
    }


    override fun queryUserTaskProgress(): Flowable<QueryUserGradeResp> {
        val req = QueryUserGradeReq()
        // No request fields are set, so the request always has the same contents.
        return sendEntRequest(QueryUserGradeResp::class.java, req);
    }

}
