/*
 * Declares an Rx contract that turns a uid into basic user info, chat user info or a follow
 * status, each delivered as a Single that emits one value or an error.
 */
package com.teldafen.mobile.meipai.userinfo.newuserinfo

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo

import io.reactivex.Single

interface NewMeipaiUserInfoCore {

    /*MPBasicUserInfo*/

/**
 * 请求用户信息，显示调用，一般用于需要使用到用户信息时调用
 * @param uid
 * @param forceFromNet 是否强制从网络取数据，否得话，如果本地数据库有这个，则将其返回
 */
fun requestMPBasicUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPBasicUserInfo>

/**
 * 请求用户信息，显示调用，一般用于需要使用到用户信息时调用
 * @param uid
 * @param strategy 自己设置缓存策略
 */
fun requestMPBasicUserInfo(uid: Long, strategy: MeiPaiUserInfoCore.CacheStrategy): Single<MPBasicUserInfo>


    /*ChatUserInfo*/
    fun requestChatUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPChatUserInfo>
    /**
     * Like the basic-info pair, this overload takes an explicit cache strategy, while the other
     * one defaults forceFromNet to false.
     */
    fun requestChatUserInfo(uid: Long, strategy: MeiPaiUserInfoCore.CacheStrategy): Single<MPChatUserInfo>


    /*关注状态*/
    fun requestFollowStatus(targetUid: Long): Single<Boolean>


}
