/*
 * Puts an inviting badge on the right edge of the current activity's content view after the
 * connecting dialog is closed; tapping it removes the badge and reopens that dialog with the same
 * anchor and start time. For TYPE_INVITING, it also watches for a session event from that anchor
 * and for the end of the invite window, and either one removes the badge. On timeout it also sends
 * a timeout cancel. hideFloatingView is the single cleanup path: it drops both subscriptions and
 * detaches the view, and each show calls it first, so at most one badge exists.
 */
package com.teldafen.mobile.translianmai.popup

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.component.YiQiBoConnectingComponent
import com.teldafen.mobile.translianmai.data.LianmaiSession
import com.teldafen.mobile.translianmai.data.TransAnchorInfo
import com.teldafen.mobile.translianmai.help.YiQiBoUtil
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.teldafen.mobile.translianmai.protocol.LianmaiCancelType
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 邀请中弹窗被关掉后，开播界面上的悬浮按钮：点击回到邀请中弹窗；对方应答或邀请超时后消失
 */
object YiQiBoPopupButtonManager {
    const val TAG = "YiQiBoPopupButtonManager"
    const val TYPE_INVITING = 1
    /**
     * Length of the invite window in seconds; it is converted to milliseconds when the timer is
     * computed.
     */
    private const val INVITE_SECONDS = 15L

    private var floatingView: TextView? = null
    private val disposable = CompositeDisposable()

    fun showFloatingView(info: TransAnchorInfo, type: Int, startTimeStamp: Long) {
        hideFloatingView()
        val activity = YiQiBoUtil.currentActivity() ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = TextView(activity).apply {
            id = R.id.yiqibo_floating_view
            text = "邀请中"
            setBackgroundResource(R.drawable.yiqibo_invite_btn_bg)
            setOnClickListener {
                hideFloatingView()
                YiQiBoConnectingComponent().apply {
                    arguments = Bundle().apply {
                        putParcelable(YiQiBoUtil.KEY_ANCHOR_INFO, info)
                        putLong(YiQiBoUtil.KEY_START_TIME, startTimeStamp)
                    }
                }.show(activity.supportFragmentManager, YiQiBoConnectingComponent.TAG)
            }
        }
        content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT or Gravity.CENTER_VERTICAL))
        floatingView = view
        // Types other than TYPE_INVITING get the badge with no auto-removal and no timeout.
        if (type != TYPE_INVITING) return
        // 对方应答（接受、拒绝、取消）后消失
        disposable.add(RxBus.getDefault().register(LianmaiSession::class.java, true)
            .filter { it.targetUid == info.uid }
            .subscribe({ hideFloatingView() }, RxUtils.errorConsumer(TAG)))
        // 到时未应答：超时取消
        val left = INVITE_SECONDS * 1000 - (System.currentTimeMillis() - startTimeStamp)
        disposable.add(Flowable.timer(Math.max(0, left), TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideFloatingView()
                ICoreManagerBase.getCore(ITransLianmaiCore::class.java)
                    .cancel(info.uid, info.topSid, info.subSid, LianmaiCancelType.TIME_OUT_CANCEL)
                    .subscribe({}, RxUtils.errorConsumer(TAG))
            }, RxUtils.errorConsumer(TAG)))
    }

    fun hideFloatingView() {
        // Clearing rather than disposing keeps the CompositeDisposable usable for the next
        // showFloatingView.
        disposable.clear()
        floatingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        floatingView = null
    }
}
