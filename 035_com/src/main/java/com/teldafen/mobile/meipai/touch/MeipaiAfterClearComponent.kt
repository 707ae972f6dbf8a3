/*
 * Shows an anchor-name label and a close button once the screen is cleared, switches them on
 * clear-screen bus events and fades them in with swipe distance. onCreate binds bus events through
 * a generated binder. onViewCreated wires the close button to post a pre-leave-channel event,
 * requests basic user info for the current top mic id and starts with both views hidden. A
 * channel-info update repeats that request, and results reach closure objects on the main thread.
 * Both subscriptions share one CompositeDisposable, which onDestroy disposes before unbinding
 * events.
 */
package com.teldafen.mobile.meipai.touch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MeipaiAfterClearComponent : Component<MvpPresenter<MvpView>, MvpView>(),
    IBasicFunctionBehavior, EventCompat {
    companion object {
        const val TAG = "MeipaiAfterClearComponent"
    }

    /**
     * Once disposed in onDestroy, RxJava disposes anything added later right away, so a late
     * channel update cannot leave a live request.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created on the first bind and then reused; null means events were never bound.
     */
    private var mMeipaiAfterClearComponentSniperEventBinder: EventBinder<MeipaiAfterClearComponent>? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding in onCreate means sync bus events can arrive before onViewCreated; their
        // handlers do nothing while there is no view.
        onEventBind()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.meipai_fragment_after_clear_component, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assignViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        onEventUnBind()
    }

    private fun assignViews() {
        //关闭按钮的逻辑
        view!!.findViewById<ImageView>(R.id.meipai_after_clear_close_btn).setOnClickListener {
            PluginBus.get().post(
                IMicAudienceClient_onPreLeaveChannel_EventArgs(true)
            )
        }
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // The top mic id is read when this runs; the request runs on the io scheduler and its
        // result or error arrives on the main thread.
        disposables.add(MeiPaiUserInfoCore.requestMPBasicUserInfo(channelLinkCore.getCurrentTopMicId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MeipaiAfterClearComponentAssignViewsClosure2(this), MeipaiAfterClearComponentAssignViewsClosure3))

        // Both views start GONE with alpha 0 until a clear-screen event or a swipe shows them.
        hideElements()
    }

    /**
     * sync = true delivers the event on the posting thread.
     */
    @BusEvent(sync = true)
    fun onSwipeLandScape(busEventArgs: ITouchClearScreen_EventArgs) {
        // The view is null before onViewCreated, because events are bound in onCreate, and again
        // after the view is torn down.
        if (view == null) {
            return
        }
        // cleanSceen false hides the views; any other value shows them.
        if(busEventArgs.cleanSceen==false){
            hideElements()
        }else
        {
            showElements()
        }
    }

    /**
     * There is no view check here, so the request still runs when no view exists, and the closure
     * handles the result.
     */
    @BusEvent
    fun onChannelInfoUpdate(event: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        disposables.add(MeiPaiUserInfoCore.requestMPBasicUserInfo(channelLinkCore.getCurrentTopMicId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MeipaiAfterClearComponentOnChannelInfoUpdateClosure(this), MeipaiAfterClearComponentOnChannelInfoUpdateClosure2))
    }

    /**
     * Visibility and alpha are set together so that a later swipe fade starts from fully shown
     * values.
     */
    private fun showElements() {
        view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.meipai_after_clear_close_btn).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name).setAlpha(1f)
        view!!.findViewById<ImageView>(R.id.meipai_after_clear_close_btn).setAlpha(1f)

    }

    /**
     * GONE removes the views from layout, and alpha 0 is the starting point for
     * transformSwipeAlpha's fade.
     */
    private fun hideElements() {
        view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.meipai_after_clear_close_btn).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name).setAlpha(0f)
        view!!.findViewById<ImageView>(R.id.meipai_after_clear_close_btn).setAlpha(0f)
    }

    //设置要被隐藏的透明度
    fun updateViewAlpha(view: ImageView?, alpha: Int) {
        // Image alpha is on a 0..255 scale; out-of-range values such as 300 return without
        // changing the view.
        if (view == null || (alpha < 0) || (alpha > 255)) {
            return
        }
        try {
            view.imageAlpha = alpha
        } catch (t: Throwable) {
            MLog.error(TAG, t)
        }
    }

    //逐渐去除要被隐藏的透明度
    override fun transformSwipeAlpha(swipeDistance: Float) {
        // swipeDistance is treated as a 0..1 fraction: 0.4 gives 102, which is in range, so both
        // views get alpha 0.4, while 1.2 gives 306 and is ignored. targetAlpha serves only this
        // range check, and NaN also fails it.
        val targetAlpha = swipeDistance * 255
        if (!(targetAlpha >= 0 && targetAlpha <= 255)) {
            return
        }
        // The views are made visible before alpha is set so that partly faded views render; they
        // stay visible even at alpha 0.
        view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.meipai_after_clear_close_btn).visibility = View.VISIBLE
        try {
            view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name).alpha = swipeDistance
            view!!.findViewById<ImageView>(R.id.meipai_after_clear_close_btn).alpha = swipeDistance
        } catch (t: Throwable) {
            MLog.error(TAG, "Empty Catch on transformSwipeAlpha", t)
        }
    }

    override fun onEventBind() {
        if (mMeipaiAfterClearComponentSniperEventBinder == null) {
            // A repeated bind reuses the same binder instead of creating another one.
            mMeipaiAfterClearComponentSniperEventBinder = `MeipaiAfterClearComponent$$EventBinder`();
        }
        mMeipaiAfterClearComponentSniperEventBinder!!.bindEvent(this);
    }

    override fun onEventUnBind() {
        if (mMeipaiAfterClearComponentSniperEventBinder != null) {
            // The binder is kept after unbinding, so a later onEventBind reuses it.
            mMeipaiAfterClearComponentSniperEventBinder!!.unBindEvent();
        }
    }
}
