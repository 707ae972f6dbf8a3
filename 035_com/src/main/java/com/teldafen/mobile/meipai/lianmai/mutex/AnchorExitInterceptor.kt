/*
 * Holds back the anchor's exit from a live stream while a co-host link is connected. intercept
 * reads the inviter's state and, when it is Connect, shows an OK/Cancel dialog instead of exiting.
 * Only the OK path cancels every link, switches the template off and then runs onExit. dispose
 * takes the interceptor out of the anchor module's exit-interceptor list.
 */
package com.teldafen.mobile.meipai.lianmai.mutex

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.app.FragmentManager

import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.lianmai.establish.model.MPLineTemplateSwitcher
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineCancel
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

class AnchorExitInterceptor(private val inviter: LineInviter, private val anchorModel: AnchorLiveViewModule, private val template: MPLineTemplateSwitcher) : ExitInterceptor(), Disposable {
    /**
     * Disposed flag; compareAndSet in dispose means the removal runs at most once, even if dispose
     * is called again or from several threads.
     */
    private val d = AtomicBoolean(false)
    override var level = 1


    /**
     * Returns true when it has taken over the exit, so the caller must not exit itself; false lets
     * the exit go ahead.
     */
    override fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean {
        val s = inviter.getCurrentState()
        //若当前状态是已连麦，则显示关闭连麦的弹窗
        if (s == InviterState.Connect) {
            MeipaiOkCancelDialog.create("", "确定要结束连麦且关闭直播吗？", "关闭直播", "继续直播", object : OkCancelDialogListener {
                override fun onCancel() {
                }

                @SuppressLint("CheckResult")
                override fun onOk() {
                    // The result and any error of the cancel are discarded, so the template switch
                    // and onExit do not depend on it.
                    inviter.cancelAll(LineCancel.CloseByUser)
                            .subscribe({}, {})
                    template.switch(false)
                    onExit.invoke()
                }
            }).show(fragmentManager, "InviterExitDialog")

            return true
        }
        return false
    }

    override fun isDisposed(): Boolean = d.get()

    override fun dispose() {
        if (d.compareAndSet(false, true)) {
            anchorModel.mExitInterceptors.remove(this)
        }
    }
}
