/*
 * Hosts a CallManager in a fragment whose view is a FrameLayout built once and then reused. Bus
 * events for gift-number changes, login, leaving the channel and gift-config loading reach the
 * fragment through its event binder and are forwarded to the manager. The binder is bound in
 * onViewCreated and unbound in onDestroyView, so the handlers run only while a view exists. The
 * manager is destroyed in onDestroy.
 */
package com.teldafen.mobile.meipai.popularity.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent
import com.teldafen.mobile.meipai.popularity.CallManager
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

class CallVacancyFragment : MvpFragment<MvpPresenter<MvpView>, MvpView>() {
    /**
     * There is one manager per fragment instance; it survives view recreation and is released only
     * in onDestroy.
     */
    private val callManager = CallManager()
    private var rootView: View? = null
    private var mCallVacancyFragmentSniperEventBinder: EventBinder<CallVacancyFragment>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is cached, so a recreated view returns the same FrameLayout without calling
        // initView again.
        if (rootView == null) {
            // With no attached activity, null is returned and rootView stays null, so a later call
            // tries again.
            val act = activity ?: return null
            val root = FrameLayout(act)
            callManager.initView(act, root)
            rootView = root
        }
        return rootView
    }

    override fun onDestroy() {
        callManager.destroy()
        super.onDestroy()
    }

    @BusEvent
    fun onCallGiveRespEvent(event: PopularityGiftNumberChangeEvent) {
        callManager.onCallGiveResponse(event)
    }

    @BusEvent
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        callManager.login()
    }

    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        callManager.switchLiveRoom(true)
    }

    @BusEvent
    fun onGiftConfigLoadEnd(event: GiftConfigLoadEnd) {
        // Call info is retried only after a successful gift-config load; a failed load is ignored.
        if (event.success) callManager.retryCallInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCallVacancyFragmentSniperEventBinder?.unBindEvent()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {

        // The binder is created once and reused across view recreations, while bindEvent runs
        // every time a view is created.
        if (mCallVacancyFragmentSniperEventBinder == null) {
            mCallVacancyFragmentSniperEventBinder = `CallVacancyFragment$$EventBinder`()
        }
        mCallVacancyFragmentSniperEventBinder!!.bindEvent(this)

        super.onViewCreated(view, bundle)
    }

}
