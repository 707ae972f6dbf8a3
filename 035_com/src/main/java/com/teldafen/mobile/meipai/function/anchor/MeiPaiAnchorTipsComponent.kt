/*
 * Shows short tips and dialogs on the anchor's live screen. On creation it binds bus events and
 * registers two observers. Punish notices open an ok/cancel dialog. Camera mirror changes are
 * pushed into a Flowable that shows a tip and hides it three seconds later. A connectivity bus
 * event opens a non-cancellable progress dialog with an elapsed-time counter, and at 120 ticks it
 * ends the live through the activity's AnchorLiveViewModule. The fields hud and timer are shared
 * by the network handlers and onDestroy, which also clears the tip pipeline and unbinds events.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.kaopiz.kprogresshud.KProgressHUD
import com.teldafen.mobile.meipai.R
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.sniper.EmptyEventCompat
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.kprogresshud.KProgressHUDUtils
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.utils.IConnectivityCore

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class MeiPaiAnchorTipsComponent : Component<RxMvpPresenter<MeiPaiAnchorTipsComponent>, MeiPaiAnchorTipsComponent>(), EventCompat {
    private var rootView: View? = null
    /**
     * Set together with timer in onNetworkNotAvailable and cleared together; while both are
     * non-null the network dialog is showing.
     */
    var hud: KProgressHUD? = null

    var timer: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        // Both registrations observe only when context is a LifecycleOwner; otherwise they quietly
        // register nothing.
        registerLivePunishNotify()
        registerMirrorChange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_fragment_anchor_tips, container, false)
        return rootView
    }

    /**
     * Assigned when the Flowable in registerMirrorChange is subscribed, which
     * subscribeOn(mainThread) schedules on the main thread; until then the ?. call drops tips.
     */
    private var mirrorChangeEmitter: FlowableEmitter<String>? = null
    private var isFirstMirrorChange = true
    private fun registerMirrorChange() {
        // Numbers each shown tip and is read by the hide consumer. If the consumer receives 1
        // while count is already 2, a newer tip is on screen and stays visible.
        var count = 0
        // BUFFER keeps every tip if the consumer lags, and flatMap lets each tip's timer run on
        // its own instead of cancelling earlier ones.
        mCompositeDisposable.add(Flowable.create(FlowableOnSubscribe<String> { emitter ->
            mirrorChangeEmitter = emitter
        }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.mainThread()).flatMap { text ->
            count++
            val currentCount = count
            view!!.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_tips).text = text

            MLog.info(TAG, "mirrorchange,show, text:$text, count:$count")
            // currentCount is a snapshot taken for this tip, so later increments of count do not
            // alter what this timer carries.
            Flowable.timer(3, TimeUnit.SECONDS).flatMap(MeiPaiAnchorTipsComponentRegisterMirrorChangeClosure2x1(currentCount))
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Int> {
            MLog.info(TAG, "mirrorchange,hide, curcount:$it, count:$count")
            // only hide when no newer tip has been shown in the meantime
            if (it != null && it == count) {
                view!!.findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
            }
        }, MeiPaiAnchorTipsComponentRegisterMirrorChangeClosure4))

        context?.let { context ->
            if (context is LifecycleOwner) {
                val vm = getViewModule(context, CameraViewModule::class.java)
                vm?.mirrorOpen?.observe(context, Observer {
                    // the first value is the initial state, not a change made by the anchor
                    if (isFirstMirrorChange) {
                        isFirstMirrorChange = false
                        return@Observer
                    }
                    // true picks the message that viewers see the same picture as the anchor;
                    // false or null picks the message that viewers see it mirrored left to right.
                    mirrorChangeEmitter?.onNext(if (it == true) "观众和你看到的直播画面是一致的" else "观众和你看到的直播画面是左右相反的")
                })
            }
        }
    }

    private fun registerLivePunishNotify() {
        context?.let { context ->
            if (context is LifecycleOwner) {
                val vm = getViewModule(context, AnchorLiveViewModule::class.java)
                // Null notices are ignored, and no dialog appears when there is no fragmentManager
                // or no IUnionDialogCore.
                vm?.punishNotify?.observe(context, Observer { punishStr ->
                    if (punishStr != null) {
                        fragmentManager?.let {
                            // Empty title and the notice as message; the buttons read "click to
                            // view" and "got it", and the listener gets this component and the
                            // notice.
                            getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(it, "", punishStr.toString(), "点击查看",
                                    "知道了", true, true, MeiPaiAnchorTipsComponentRegisterLivePunishNotifyInlinedLetLambda1x1(this, punishStr))
                        }
                    }
                })
            }
        }
    }

    @BusEvent(sync = true)
    fun onConnectivityChange(busEventArgs: IConnectivityClient_onConnectivityChange_EventArgs) {
        val previousState = busEventArgs.getPreviousState()
        val currentState = busEventArgs.getCurrentState()
        MLog.info(TAG, "onConnectivityChange previousState = " + previousState + ", currentState = " + currentState)
        // Acts only on a transition into or out of NetworkUnavailable; a change between two
        // available states, or a repeated state, does nothing.
        if (previousState != IConnectivityCore.ConnectivityState.NetworkUnavailable
                && currentState == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            // changed to NetworkUnavailable
            onNetworkNotAvailable()
        } else if (previousState == IConnectivityCore.ConnectivityState.NetworkUnavailable
                && currentState != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            // changed from NetworkUnavailable
            onNetworkAvailable()
        }
    }

    /**
     * 展示网络异常的计时框
     */
    private fun onNetworkNotAvailable() {
        // Prevents a second dialog and timer when unavailability is reported again before
        // recovery.
        if (hud == null && timer == null) {
            context?.let { context ->
                val view = KProgressHUDUtils.createCustomView(context)
                        .setIcon(SpinView(context))
                        .setDetail(context.getText(R.string.meipai_live_network_unavailable))
                        .setCounter("00:00")
                hud = KProgressHUD.create(context)
                        .setCancellable(false)
                        .setCustomView(view.view)
                        .show()
                // Ticks start at 0 after one second. For tick 75 the counter shows 75 % 3600 / 60
                // = 1 and 75 % 60 = 15, giving "01:15".
                timer = Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long> { c ->
                            view.setCounter(String.format("%02d:%02d", c % 3600 / 60, c % 60))
                            // Tick 120 arrives about 121 seconds after the outage began. The live
                            // is then ended and both fields are reset, so a later outage can start
                            // a new dialog.
                            if (c >= 120) {
                                activity?.let {
                                    ViewModelProviders.of(it).get(AnchorLiveViewModule::class.java).onLiveEnd()
                                }
                                hud?.dismiss()
                                hud = null
                                timer?.dispose()
                                timer = null
                            }
                        }, RxUtils.errorConsumer(TAG))
            }
        }
    }

    /**
     * 网络状态恢复之后，关闭计时器的框
     */
    private fun onNetworkAvailable() {
        // Does nothing when no dialog is open, which lets onDestroy call it unconditionally.
        hud?.dismiss()
        hud = null
        timer?.dispose()
        timer = null
    }

    /**
     * Initialized during construction, before onCreate adds the tip pipeline to it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        // Disposes the tip pipeline. The network timer is not in this composite, so it and its
        // dialog are released here as well.
        mCompositeDisposable.clear()
        onNetworkAvailable()
        onEventUnBind()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MeiPaiAnchorTipsComponent"
    }

    private val mEmptyEventCompat = EmptyEventCompat()

    override fun onEventBind() {
        // The binder is created once and reused on later bind calls.
        if (mMeiPaiAnchorTipsComponentSniperEventBinder == null) {
            mMeiPaiAnchorTipsComponentSniperEventBinder = `MeiPaiAnchorTipsComponent$$EventBinder`()
        }
        mMeiPaiAnchorTipsComponentSniperEventBinder!!.bindEvent(this)
        mEmptyEventCompat.onEventBind()
    }

    override fun onEventUnBind() {
        // Skips unbinding when onEventBind never ran.
        if (mMeiPaiAnchorTipsComponentSniperEventBinder != null) {
            mMeiPaiAnchorTipsComponentSniperEventBinder!!.unBindEvent()
        }
        mEmptyEventCompat.onEventUnBind()
    }

    private var mMeiPaiAnchorTipsComponentSniperEventBinder: EventBinder<MeiPaiAnchorTipsComponent>? = null

    /**
     * Rotates the spinner image by 30 degrees per frame while it is attached to a window.
     */
    private class SpinView : ImageView {

        private var mRotateDegrees: Float = 0.toFloat()
        private var mFrameTime: Int = 0
        private var mNeedToUpdateView: Boolean = false
        private lateinit var mUpdateViewRunnable: Runnable

        constructor(context: Context) : super(context) {
            init()
        }

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            init()
        }

        private fun init() {
            setImageResource(com.kaopiz.kprogresshud.R.drawable.kprogresshud_spinner)
            val animationPeriod = 1000
            // 1000 / 12 gives 83 ms per frame, so twelve 30-degree steps make one turn in about a
            // second.
            mFrameTime = animationPeriod / 12

            mUpdateViewRunnable = Runnable {
                mRotateDegrees += 30f
                // Wraps the angle, so 330 + 30 = 360 becomes 0.
                mRotateDegrees = if (mRotateDegrees < 360) mRotateDegrees else mRotateDegrees - 360
                invalidate()
                // Re-posts only while attached; onDetachedFromWindow clears the flag, so the loop
                // stops after its next run.
                if (mNeedToUpdateView) {
                    postDelayed(mUpdateViewRunnable, mFrameTime.toLong())
                }
            }
        }

        fun setAnimationSpeed(scale: Float) {
            // A scale of 2 gives 1000 / 12 / 2 = 41 ms per frame, doubling the spin speed.
            mFrameTime = (1000f / 12 / scale).toInt()
        }

        override fun onDraw(canvas: Canvas) {
            // Rotates the canvas about the view's centre before super draws, so the image turns in
            // place.
            canvas.rotate(mRotateDegrees, (width / 2).toFloat(), (height / 2).toFloat())
            super.onDraw(canvas)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            mNeedToUpdateView = true
            post(mUpdateViewRunnable)
        }

        override fun onDetachedFromWindow() {
            mNeedToUpdateView = false
            super.onDetachedFromWindow()
        }
    }
}
