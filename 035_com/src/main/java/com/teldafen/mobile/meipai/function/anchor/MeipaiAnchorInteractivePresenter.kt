/*
 * Serves the anchor toolbar, where the anchor is the logged-in user.
 * requestAnchorInShoppingWhiteList returns an unsubscribed Single that runs on the io scheduler
 * and reports on the main thread, so the caller owns its subscription. getShareInfo fetches share
 * info and then asks the view to show a share dialog. A successful share broadcasts the share URL,
 * and a failed one shows a toast.
 */
package com.teldafen.mobile.meipai.function.anchor

import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.chat.message.passthrough.MPShareBroadcastMgr
import com.teldafen.mobile.meipai.share.MeipaiShareInfoManager
import com.teldafen.mobile.meipai.shopping.MeiPaiShoppingListCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.RxUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 主播工具栏：购物车白名单和分享（主播即当前登录的用户）
 */
class MeipaiAnchorInteractivePresenter : MvpPresenter<MeiPaiAnchorInteractiveComponent>() {

    companion object {
        private const val TAG = "MeipaiAnchorInteractivePresenter"
    }

    private val disposable = CompositeDisposable()

    fun requestAnchorInShoppingWhiteList(): Single<Boolean> =
            MeiPaiShoppingListCore.anchorInShoppingList(LoginUtil.getUid(), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    fun getShareInfo() {
        disposable.add(MeipaiShareInfoManager.requestShareInfo(LoginUtil.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showShareDialog(it) }, RxUtils.errorConsumer(TAG)))
    }

    private fun showShareDialog(shareInfo: YYShareInfo) {
        // When view is null, no dialog is shown and the fetched info is dropped.
        view?.showShareDialog(shareInfo, object : YYShareCallback {
            override fun onSuccess() {
                MPShareBroadcastMgr.withShareUrl(shareInfo.shareUrl).sendBroadcast()
            }

            override fun onFail() {
                SingleToastUtil.showToast("分享失败")
            }
        })
    }

    override fun onDestroy() {
        // Only getShareInfo requests are tracked here, so this stops a pending share fetch but not
        // a whitelist check.
        disposable.clear()
    }
}
