/*
 * Core service contract whose single call returns the user's grade-progress query response as an
 * RxJava Flowable.
 */
package com.teldafen.mobile.heytap.usertask

import com.yy.ent.mobile.oppo.user.level.domain.pb.nano.UserGrade
import com.yymobile.core.IBaseCore

import io.reactivex.Flowable

interface IUsertaskCore : IBaseCore {

    fun queryUserTaskProgress(): Flowable<UserGrade.QueryUserGradeResp>
}
