/*
 * Second-video info panel for the logged-in user. It takes the uid from the login instead of from
 * stream info, loads that user's card on an io thread, and sets the nickname on the main thread.
 * Stream info is reported valid unconditionally, and the follow state is set to true.
 */
package com.teldafen.mobile.meipai.lianmai.audience

import com.teldafen.mobile.meipai.secondvideo.MeipaiSecondVideoInfoComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.user.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MeiPaiLineSecondVideoInfoComponent : MeipaiSecondVideoInfoComponent() {
    companion object {
        const val TAG = "MeiPaiLineSecondVideoInfoComponent"
    }

    override fun requestData() {
        mSecondMicUid = LoginUtil.getUid()
        // Held in disposable, so the request can be disposed together with the component's other
        // subscriptions.
        disposable.add(
            MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(mSecondMicUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                               val userInfo = UserInfo().apply {
                                   userId = it.uid
                                   iconUrl = it.avatar
                                   nickName = it.nickname
                               }
                               nickName = parseName(userInfo)
                           }, {
                               MLog.error(TAG, "requestData failed. error = $it")
                               // On failure the nickname falls back to whatever
                               // mLastSecondUserInfo holds.
                               nickName = parseName(mLastSecondUserInfo)
                           })
        )
        // Runs right after subscribing, before the request returns, so it does not depend on the
        // result.
        setFollowState(true)
    }

    override fun isSecondStreamInfoValid(): Boolean {
        return true
    }
}
