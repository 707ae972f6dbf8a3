/*
 * Drives the audience-side share dialog and shopping cart for the component view. For sharing, it
 * loads the channel owner's user info and share info off the main thread, then shows a dialog
 * whose callbacks broadcast the share, show a failure toast or file a report. For shopping, it
 * checks whether the current anchor is in the shopping whitelist and, if so, shows the cart for
 * the current video. Every subscription goes into one CompositeDisposable, which onDestroy
 * disposes.
 */
package com.teldafen.mobile.meipai.function.audience

import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.chat.message.passthrough.MPShareBroadcastMgr
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.report.MeipaiReportModule
import com.teldafen.mobile.meipai.share.MeipaiShareInfoManager
import com.teldafen.mobile.meipai.shopping.MeiPaiShoppingListCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Description: 观众端美拍专有的功能抽取
 */
class MeiPaiInteractivePresenter : MvpPresenter<MeiPaiInteractiveComponent>() {

    /**
     * Stays null if the view or activity is missing during init; onReport tries to create it again
     * before reporting.
     */
    var mReportModule: MeipaiReportModule? = null

    /**
     * Collects every subscription this presenter starts, so onDestroy can cancel any request still
     * running.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()


    /**
     * When this is non-null, getShareInfo skips the user-info request and reuses the cached value;
     * clearUserInfo sets it back to null.
     */
    private var basicUserInfo: MPBasicUserInfo? = null

    init {
        val view = view
        val activity = view?.activity
        activity?.let {
            mReportModule = MeipaiReportModule(it)
        }
    }

    /**
     * The share-info request starts only after the user info arrives, and both use the channel
     * owner uid. An error in either request fails the whole Single, so no partial pair is ever
     * emitted.
     */
    private fun requeseShareInfo(): Single<Pair<MPBasicUserInfo, YYShareInfo>> {
        return MeiPaiUserInfoCore.requestMPBasicUserInfo(ICoreManagerBase.getChannelLinkCore().channelOwUid)
                .flatMap { userInfo ->
                    MeipaiShareInfoManager.requestShareInfo(ICoreManagerBase.getChannelLinkCore().channelOwUid)
                            .map { shareInfo -> userInfo to shareInfo }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getShareInfo() {
        //如果没有缓存的用户信息
        if (basicUserInfo == null) {
            disposable.add(requeseShareInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ (userInfo, shareInfo) ->
                        MLog.info(TAG, "getShareInfo： userInfo = ${userInfo}, shareInfo = ${shareInfo}")
                        // Both the user info and the share info come from this same request.
                        showShareDialog(userInfo, shareInfo)
                    }, {
                        // On failure the error is only logged and no dialog is shown.
                        MLog.error(TAG, "getShareInfo: but fail error = ${it}")
                    }))
        } else {
            // Cached branch: only the share info is fetched again.
            disposable.add(MeipaiShareInfoManager.requestShareInfo(ICoreManagerBase.getChannelLinkCore().channelOwUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MLog.info(TAG, "getShareInfo： cacheUserInfo = $basicUserInfo, shareInfo = $it")
                        // basicUserInfo is a mutable property, so Kotlin cannot smart-cast it; it
                        // is read again here into a local value.
                        val info = basicUserInfo ?: throw NullPointerException()
                        showShareDialog(info, it)
                    }, {
                        MLog.error(TAG, "getShareInfo: basicUserInfo is not null, but fail error = ${it}")
                    })
            )
        }
    }

    /**
     * userInfo is captured only so that onReport can send the nickname; shareInfo supplies the URL
     * that is broadcast on success.
     */
    private fun showShareDialog(userInfo: MPBasicUserInfo, shareInfo: YYShareInfo) {
        view?.showShareDialog(shareInfo, object : YYShareCallback {
            override fun onSuccess() {
                MLog.info(TAG, "getShareInfo: success")
                //发送分享成功的消息
                MPShareBroadcastMgr.withShareUrl(shareInfo.shareUrl).sendBroadcast()
            }

            override fun onFail() {
                MLog.info(TAG, "getShareInfo: fail")
                SingleToastUtil.showToast("分享失败")
            }

            override fun onReport() {
                MLog.info(TAG, "getShareInfo: report")
                // mReportModule is created here if init could not create it.
                if (mReportModule == null) {
                    view?.activity?.let {
                        mReportModule = MeipaiReportModule(it)
                    }
                }
                // The report is sent only for a logged-in user; otherwise a login dialog is shown
                // and this report is not sent.
                if (LoginUtil.isLogined()) {

                    // The reported id is the current top mic id, while the nickname comes from
                    // user info fetched for the channel owner uid.
                    mReportModule?.reportAnchor(ICoreManagerBase.getChannelLinkCore().currentTopMicId, userInfo.nickname)
                } else {
                    LoginUtil.showLoginDialog(view?.context)
                }
            }
        })
    }

    /**
     * 获取当前主播所在的商品列表id， 然后跳转到对应的商品列表
     */
    fun anchorInShoppingWhiteList() {
        // Chain: current anchor uid, then the whitelist check, then the current video info, then
        // the cart shown on the main thread.
        disposable.add(ICoreManagerBase.getChannelLinkCore().currentAnchorUid
                .subscribeOn(Schedulers.io())
                .flatMap { uid -> MeiPaiShoppingListCore.anchorInShoppingList(uid, true) }
                .flatMap { inWhiteList: Boolean ->
                    if (inWhiteList) {
                        MPVideoInfoMgr.queryCurrentVideoInfo()
                    } else {
                        // Throwing inside flatMap turns "not whitelisted" into a stream error,
                        // which goes to the error consumer, so no cart is shown.
                        throw RuntimeException("anchor is not in shopping white list")
                    }

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showShoppingCart(it.actid, it.mpUid)
                }, RxUtils.errorConsumer(TAG)))
    }

    /**
     * After this call, the next getShareInfo requests the user info again.
     */
    fun clearUserInfo() {
        basicUserInfo = null
    }

    /**
     * The share action is dismissed only if ApiBridge returns an implementation.
     */
    override fun onDestroy() {
        val action = ApiBridge.getApi(YY2MPShareAction::class.java)
        if (action != null) {
            action.dismiss(view?.activity)
        }
        super.onDestroy()
        // Disposing cancels pending requests, so their callbacks no longer reach the view.
        disposable.dispose()
    }

    companion object {
        const val TAG = "MeiPaiInteractivePresenter"
    }

}
