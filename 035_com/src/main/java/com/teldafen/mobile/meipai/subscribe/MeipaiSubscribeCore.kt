/*
 * Follows or unfollows an anchor through the ent core and spreads the outcome. subscribe and
 * unSubscribe share one pipeline. It gets the union token, sends MPBookAnchorReq, and checks the
 * result code. It then posts an RxBus result event, updates MeiPaiUserInfoCore's cached subscribe
 * status and pushes the new state to the MP follow API. On failure it posts the negative event and
 * passes the error to the caller's Single. requestFollowStatus only queries the follow state.
 */
package com.teldafen.mobile.meipai.subscribe

import android.annotation.SuppressLint
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.teldafen.mobile.meipai.api.UserFollowStatus
import com.teldafen.mobile.meipai.api.YY2MPFollowAction
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import protocol.server.nano.MeiPaiFollow

object MeipaiSubscribeCore {
    const val TAG: String = "MeipaiSubscribeCore"
    private const val subscribeUrl = "http://test-host.example/user/follow"
    private const val unSubscribeUrl = "http://test-host.example/user/cancelFollow"

    /**
     * Follow path, where result 0 or 20506 counts as success. Any other code throws, which runs
     * doOnError and fails the returned Single. For example, 20501 throws with its errorMap text,
     * and 99999 throws with the default text.
     */
    @SuppressLint("CheckResult")
    fun subscribe(uid: Long): Single<Boolean> {
        MLog.info(TAG, "subscribe: uid = $uid")
        return LoginUtil.getUnionToken()
                // Fall back to a token built from the local uid when the union token can't be fetched
                .onErrorReturn {
                    MLog.error(TAG, "getUnionToken error, exception = $it")
                    // The token error is swallowed here, so the request is still sent. The
                    // fallback token's first argument is the local uid as a string, and the others
                    // are empty or zero.
                    OauthToken.obtain(LoginUtil.getUid().toString(), "", "", "", 0L, 0L, 0, "", "")
                }
                .flatMap {
                    val req = MeiPaiFollow.MPBookAnchorReq()
                    req.anchorId = uid
                    // The only request field that differs between the two paths: subscribe sends 1
                    // and unSubscribe sends 2.
                    req.action = 1
                    req.accessToken = it.accessToken
                    ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiFollow.MPBookAnchorRsp::class.java, req)
                }
                .flatMap<Boolean> {
                    // 20506: already following, treated as success
                    if (it.result != 0 && it.result != 20506) {
                        throw RuntimeException("error code = ${it.result}, msg = ${errorMap[it.result]
                                ?: "关注失败"}")
                    }
                    // updateMpFollowStatus subscribes on its own. Its failure is only logged and
                    // does not affect the Single returned here.
                    RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(uid, true, it.message))
                    MeiPaiUserInfoCore.updateSubscribeStatusInCache(uid, 1)
                    updateMpFollowStatus(uid, true)
                    Single.just(true)
                }
                .doOnError {
                    // Errors reaching this point come from the request or the result check, since
                    // token errors were already replaced. The posted message is the exception's
                    // message, which can be null.
                    RxBus.getDefault().post(ISubscribeClient_onSubscribeResult_EventArgs(uid, false, it.message))
                }
    }

    /**
     * Unfollow path. Unlike subscribe, every nonzero result fails, and the result events carry no
     * message.
     */
    fun unSubscribe(uid: Long): Single<Boolean> {
        MLog.info(TAG, "unSubscribe: uid = $uid")
        return LoginUtil.getUnionToken()
                // Fall back to a token built from the local uid when the union token can't be fetched
                .onErrorReturn {
                    MLog.error(TAG, "getUnionToken error, exception = $it")
                    OauthToken.obtain(LoginUtil.getUid().toString(), "", "", "", 0L, 0L, 0, "", "")
                }
                .flatMap {
                    val req = MeiPaiFollow.MPBookAnchorReq()
                    req.anchorId = uid
                    req.action = 2
                    req.accessToken = it.accessToken
                    ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiFollow.MPBookAnchorRsp::class.java, req)
                }
                .flatMap<Boolean> {
                    val result = it.result
                    if (result != 0) {
                        throw RuntimeException("error code = $result, msg = ${errorMap[result]
                                ?: "取消关注失败"}")
                    }
                    RxBus.getDefault().post(ISubscribeClient_onUnSubscribeResult_EventArgs(uid, true))
                    // The cache stores 0 for not following, matching the 1 set by subscribe.
                    MeiPaiUserInfoCore.updateSubscribeStatusInCache(uid, 0)
                    updateMpFollowStatus(uid, false)
                    Single.just(true)
                }
                .doOnError {
                    RxBus.getDefault().post(ISubscribeClient_onUnSubscribeResult_EventArgs(uid, false))
                }
    }

    /**
     * Loads the target's personal card info and the current video info in parallel on the io
     * scheduler. On the main thread it sends the viewer's open id, the target's mpuid, the new
     * status and the actid. If either load fails, nothing is sent and the error is only logged.
     */
    @SuppressLint("CheckResult")
    private fun updateMpFollowStatus(uid: Long, followStatus: Boolean) {
        Single.zip(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid),
                MPVideoInfoMgr.queryCurrentVideoInfo(),
                object : BiFunction<MPPersonalCardUserInfo, MeiPaiVideoList.VideoInfo, Pair<Long, String>> {
                    override fun apply(t1: MPPersonalCardUserInfo, t2: MeiPaiVideoList.VideoInfo): Pair<Long, String> {
                        return t1.mpuid to t2.actid
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "updateMpFollowStatus: uid = $uid, followStatus = $followStatus")
                    // The viewer id is -1 when the union open id is null or not numeric.
                    ApiBridge.getApi(YY2MPFollowAction::class.java)?.updateFollowStatus(UserFollowStatus(
                    LoginUtil.getUnionOpenId()?.toLongOrNull() ?: -1, it.first, followStatus, it.second))
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Maps result codes to user-facing messages. Codes not listed fall back to the default text
     * given at each throw site.
     */
    private val errorMap = mapOf(10116 to "操作太频繁", 20509 to "该用户帐号异常，暂时不能关注。", 20102 to "用户不存在",
            20501 to "自己不能关注自己哦~", 20505 to "不要贪心哦，你关注的好友已经够多了", 20506 to "已经关注过TA了", 22602 to "由于对方隐私设置，无法进行该操作",
            22906 to "你已被对方拉黑，无法关注")

    /**
     * When not logged in, this returns false without sending a request. Otherwise only data == 1
     * means following, and request errors pass through to the caller.
     */
    fun requestFollowStatus(targetUidTmp: Long): Single<Boolean> {
        if (!LoginUtil.isLogined()) {
            return Single.just(false)
        }
        return ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiUserInfo.FollowStatusResp::class.java,
                MeiPaiUserInfo.FollowStatusReq().also { it.targetUid = targetUidTmp })
                .map {
                    it.data == 1
                }
    }
}
