/*
 * Exposes detail info about the user currently connecting in the trans-lianmai session, and lets
 * the UI end that connection. In init it subscribes to the RxBus detail-user-info event.
 * requestSecondUserName only triggers a request to the user core, and the reply arrives later
 * through that subscription. The subscription stores only info whose userId matches
 * connectingUserInfo's uid. stopTransLianmai sends an exit cancel for the same user, and
 * isInYiQiBo reads the core's session string. The RxBus subscription and cancel requests share one
 * CompositeDisposable that onCleared disposes.
 */
package com.teldafen.mobile.translianmai.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.teldafen.mobile.translianmai.protocol.LianmaiCancelType
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.UserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class YiQiBoSecondInfoViewModel : ViewModel() , EventCompat {
    companion object {
        const val TAG = "YiQiBoSecondInfoViewModel"
    }

    /**
     * Owns the RxBus subscription and every cancel request, and is disposed together with them in
     * onCleared.
     */
    private val dispoasbale = CompositeDisposable()

    var secondUserInfo = MutableLiveData<UserInfo>()

    init {
        onEventBind()
        dispoasbale.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val userId = it.userId
                // Bus events can carry any user's info, so one is kept only if it matches the
                // current connecting user; when connectingUserInfo is null the event is dropped.
                ICoreManagerBase.getCore(ITransLianmaiCore::class.java).connectingUserInfo?.let { userInfo ->
                    if (userId == userInfo.uid) {
                        MLog.info(
                            TAG,
                            "IUserClient_onRequestDetailUserInfo_EventArgs: info = ${it.info}"
                        )
                        // observeOn puts this on the main thread, so setting value directly is
                        // allowed.
                        secondUserInfo.value = it.info
                    }
                }
            }, RxUtils.errorConsumer(TAG)))
    }

    /**
     * Does nothing when no user is connecting; the answer arrives through the init subscription,
     * not as a return value.
     */
    fun requestSecondUserName() {
        ICoreManagerBase.getCore(ITransLianmaiCore::class.java).connectingUserInfo?.let { userInfo ->
            ICoreManagerBase.getUserCore().requestDetailUserInfo(userInfo.uid, false)
        }
    }

    /**
     * Does nothing without a connecting user; the Boolean result is ignored and errors are only
     * logged.
     */
    fun stopTransLianmai() {
        ICoreManagerBase.getCore(ITransLianmaiCore::class.java).connectingUserInfo?.let { userInfo ->
            dispoasbale.add(
                ICoreManagerBase.getCore(ITransLianmaiCore::class.java).cancel(
                    userInfo.uid,
                    userInfo.topSid,
                    userInfo.subSid,
                    LianmaiCancelType.EXIT_CANCEL)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Boolean> {
                    }, RxUtils.errorConsumer(TAG))
            )
        }
    }

    fun isInYiQiBo(): Boolean {
        // Any non-empty session string counts as being in the session.
        return ICoreManagerBase.getCore(ITransLianmaiCore::class.java).session.length > 0
    }

    override fun onCleared() {
        super.onCleared()
        dispoasbale.dispose()
        onEventUnBind()
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }


}
