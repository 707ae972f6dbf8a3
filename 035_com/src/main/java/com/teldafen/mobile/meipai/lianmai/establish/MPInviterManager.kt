/*
 * Keeps one anchor-side line inviter wired into the live room between init and unInit. init gets a
 * LineInviter from ILianmaiCore, then subscribes to the invite countdown and to the inviter's
 * state stream. Each subscription, plus the exit interceptor and the PK delegate release, goes
 * into one CompositeDisposable, and unInit clears it. State changes switch the template (Connect
 * on, Idle off), start waiting for the invite result, and hook or unhook a PK view delegate. init,
 * unInit and newEntrancePresenter throw off the main thread, and newEntrancePresenter only returns
 * a working presenter after init.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Looper
import android.support.annotation.MainThread
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineAnchorTemplateSwitcher
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineInviteCountDownStateHolder
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineTemplateSwitcher
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviteEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviterEntrancePresenterImpl
import com.teldafen.mobile.meipai.lianmai.establish.presenter.NoLineEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.IViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.ViewUpdateDelegateMgr
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 连麦邀请者管理
 * 主播端持有单例
 *
 */
object MPInviterManager {

    private val TAG = "MPInviterManager"

    /**
     * Shared with every presenter made by newEntrancePresenter. Its invitingUid picks whose
     * nickname showCancelTips shows.
     */
    internal val inviterCountDownState = MPLineInviteCountDownStateHolder()

    private var inviter: LineInviter? = null

    /**
     * Cleared rather than disposed in unInit, so the same container can take subscriptions again
     * after a later init.
     */
    private val disposable = CompositeDisposable()

    /**
     * Kept apart from the composite so each new Inviting state can dispose only the previous
     * result wait.
     */
    private var waitForInviteResultTask: Disposable? = null

    private var anchorModel: AnchorLiveViewModule? = null

    internal var template: MPLineTemplateSwitcher? = null

    @MainThread
    fun init(context: FragmentActivity) {
        assertMainThread()
        // The lambdas below capture this local, not the nullable field, so they need no null
        // checks.
        val inviter = ICoreManagerBase.getCore(ILianmaiCore::class.java).invitor(context)
        this.anchorModel = ViewModelProviders.of(context).get(AnchorLiveViewModule::class.java)
        this.inviter = inviter
        // anchorModel was assigned on the line above, so the non-null assertion holds here.
        this.template = MPLineAnchorTemplateSwitcher(context, anchorModel!!)
        run {
            disposable.add(inviterCountDownState.currentCountDown()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A countdown at or below zero counts as a timeout. It shows the refusal
                        // toast and cancels all invites with InviteTimeout.
                        if (it <= 0) {
                            showCancelTips()
                            inviter.cancelAll(LineCancel.InviteTimeout).subscribe({
                            }, RxUtils.errorConsumer(TAG))
                        }
                    })
            )
        }
        run {
            disposable.add(
                    inviter.onStateChange
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Inviting restarts the result wait, Connect switches the template
                                // on and Idle switches it off. Any other state is ignored.
                                when (it) {
                                    InviterState.Inviting -> waitForInviteResult(inviter)
                                    InviterState.Connect -> {
                                        this@MPInviterManager.template?.switch(true)
                                    }
                                    InviterState.Idle -> {
                                        this@MPInviterManager.template?.switch(false)
                                    }
                                    else -> {}
                                }
                            })
            )
        }
        // These helpers run after anchorModel is set. interceptWhenExit silently registers nothing
        // while anchorModel is null.
        waitForCancel(inviter)
        interceptWhenExit(inviter)
        interceptPkWhenLine(inviter)
    }

    @MainThread
    fun unInit() {
        assertMainThread()
        // Clearing also runs the PK delegate release action and disposes the exit interceptor,
        // which removes it from mExitInterceptors.
        disposable.clear()
        inviterCountDownState.stop()
        // Resets the template before the reference is dropped, so the UI is not left in line mode.
        this.template?.switch(false)
        this.inviter = null
        this.anchorModel = null
        this.template = null
    }

    internal fun showCancelTips() {
        val inviteUid = inviterCountDownState.invitingUid
        // A uid of zero or less means no invitee is recorded, so no toast is shown. The lookup
        // prefers cached user info.
        if (inviteUid > 0) {
            disposable.add(
                    MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(inviteUid, MeiPaiUserInfoCore.CacheStrategy.CacheFirst)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                SingleToastUtil.showToast(
                                        "${it.nickname}拒绝了你的连麦邀请"
                                )
                            }, RxUtils.errorConsumer(TAG))
            )
        }
    }

    internal fun waitForInviteResult(inviter: LineInviter) {
        // Stops any earlier wait, so only one result subscription is active per Inviting state.
        waitForInviteResultTask?.dispose()
        waitForInviteResultTask = inviter.waitForResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MPInviterManagerWaitForInviteResultClosure)
        // The non-null assertion holds because the field was assigned just above.
        disposable.add(waitForInviteResultTask!!)
    }

    private fun waitForCancel(inviter: LineInviter) {
        disposable.add(
                inviter.waitForCancel()
                        .subscribe({
                                       // The "line ended" toast only appears when the cancel
                                       // follows a Connect state. Cancels during inviting stay
                                       // silent.
                                       val lastState = inviter.lastState as InviterState
                                       if (lastState == InviterState.Connect) {
                                           SingleToastUtil.showToast("当前连麦已结束")
                                       }
                                   })
        )
    }

    @MainThread
    fun newEntrancePresenter(ui: MPLineInviterEntranceUi): MPLineInviteEntrancePresenter {
        assertMainThread()
        // The field is read once into a local, so the null check and the constructor see the same
        // value.
        val inviter = this.inviter
        return when {
            // The presenter is initialised before it is returned, so callers get it ready to use.
            inviter != null -> MPLineInviterEntrancePresenterImpl(inviter, ui, inviterCountDownState).apply { init() }
            else -> NoLineEntrancePresenter(ui)
        }
    }

    private fun interceptWhenExit(inviter: LineInviter) {
        anchorModel?.let {
            // Tying the interceptor to the composite means clearing it also unregisters the
            // interceptor from the view module.
            val lifecycleInterceptor = AnchorInviterExitInterceptor(inviter, it)
            it.mExitInterceptors.add(lifecycleInterceptor)
            disposable.add(lifecycleInterceptor)
        }
    }

    /**
     * Holds back the live-room exit while a line is connected. As a Disposable, it unregisters
     * itself from the view module's interceptor list.
     */
    class AnchorInviterExitInterceptor(val inviter: LineInviter,
                                       val anchorModel: AnchorLiveViewModule) : ExitInterceptor(), Disposable {

        override var level = 1

        /**
         * Returns true to consume the exit only in the Connect state. OK cancels all lines with
         * CloseByUser, switches the template off and then calls onExit. Cancel does nothing, so
         * the room stays open. Any other state returns false and the exit proceeds.
         */
        override fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean {
            val s = inviter.currentState as InviterState
            return when (s) {
                InviterState.Connect -> {
                    MeipaiOkCancelDialog.create("", "确定要结束连麦且关闭直播吗？", "关闭直播", "继续直播", object : OkCancelDialogListener {
                        @SuppressLint("CheckResult")
                        override fun onOk() {
                            inviter.cancelAll(LineCancel.CloseByUser).subscribe({
                                                                                }, { })
                            MPInviterManager.template?.switch(false)
                            onExit()
                        }

                        override fun onCancel() {
                        }
                    }).show(fragmentManager, "InviterExitDialog")
                    true
                }
                else -> false
            }
        }

        /**
         * compareAndSet makes sure the interceptor is removed at most once, even if dispose is
         * called again or from another thread.
         */
        private val d = AtomicBoolean(false)
        override fun isDisposed(): Boolean {
            return d.get()
        }

        override fun dispose() {
            if (d.compareAndSet(false, true)) {
                anchorModel.mExitInterceptors.remove(this)
            }
        }

    }

    private fun interceptPkWhenLine(inviter: LineInviter) {
        // A delegate whose only effect is to reset IMeiPaiPkCore data on each update.
        val interceptor = object : IViewUpdateDelegate {
            override fun onInit() {
            }

            override fun onUpdate() {
                ICoreManagerBase.getCore(IMeiPaiPkCore::class.java).resetData()
            }

            override fun onStateChanged(lastState: Int, curState: Int) {
            }

            override fun onDestroy() {
            }

            override fun onClosePk() {
            }
        }
        // Uses reflection to put the delegate at the head of ViewUpdateDelegateMgr's private
        // delegate list. Any failure, such as a missing field, is logged and ignored.
        fun hookPkUpdateDelegate() = try {
            val mViewDelegateList = ViewUpdateDelegateMgr::class.java.getDeclaredField("mViewDelegateList")
            mViewDelegateList.isAccessible = true
            val list = mViewDelegateList.get(ViewUpdateDelegateMgr) as MutableList<IViewUpdateDelegate>
            list.add(0, interceptor)

        } catch (e: Exception) {
            MLog.error(TAG, e)
        }

        fun releasePkUpdateDelegate() {
            ViewUpdateDelegateMgr.remove(interceptor)
        }
        disposable.add(
                inviter.onStateChange
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Inviting hooks the delegate and Idle releases it. Other states leave
                            // it as it is.
                            if (it == InviterState.Inviting) {
                                hookPkUpdateDelegate()
                            } else if (it == InviterState.Idle) {
                                releasePkUpdateDelegate()
                            }
                        }
        )
        // Releases the delegate when the composite is cleared, even if no Idle state ever arrives.
        disposable.add(Disposables.fromAction { releasePkUpdateDelegate() })
    }


    private fun assertMainThread() {
        // Compares the current thread's Looper with the main Looper. A background thread has a
        // different or null Looper, so the check throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("This method can be only invoked in main thread.")
        }
    }

}
