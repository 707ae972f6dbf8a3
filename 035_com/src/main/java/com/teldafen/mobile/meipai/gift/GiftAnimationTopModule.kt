/*
 * Hosts the top layer of live-room gift animations, on the audience or the broadcaster side
 * depending on isAudience. Bus events are bound in the constructor and unbound in onDestroy. The
 * vehicle handler is set up in onCreate. The view-dependent parts are built in onViewCreated: the
 * top gift layout registration, the arrival display and the mount-car queue. Mount-car user-in
 * events feed the queue, and joining or leaving a channel re-attaches or clears the queue and the
 * guard animations.
 */
package com.teldafen.mobile.meipai.gift

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.animation.view.VipUserArrivedDisplay
import com.teldafen.mobile.meipai.gift.animation.view.guard.GuardAnimationLayout
import com.teldafen.mobile.meipai.gift.dispatcher.MountCarQueue
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn
import com.teldafen.mobile.meipai.vehicle.VehicleEventHandle
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

/**
 * **********************************************
 * desc : gift animation display module,for audience or broadcaster
 * **********************************************
 */
class GiftAnimationTopModule : Component<MvpPresenter<MvpView>, MvpView>(), EventCompat {

    companion object {
        const val TAG = "GiftAnimationTopModule"
    }

    /** 用于区分是观众端组件还是开播端组件，默认是观众端 */
    @Autowired(name = "isAudience", desc = "true表示观众端组件，false表示开播端组件")
    var isAudience: Boolean = true

    /**
     * Created in onCreate with the isAudience value at that moment, and released in onDestroy.
     */
    private var mVehicleEventHandle: VehicleEventHandle? = null

    /** 多种座驾消息队列管理 */
    private var mountCarQueue: MountCarQueue? = null
    /** 播放从车立刻进场的座驾 */
    private var mVipUserArrivedDisplay: VipUserArrivedDisplay? = null

    private var rootView: View? = null

    /**
     * Kept so that onEventBind reuses one binder and onEventUnBind unbinds that same binder.
     */
    private var mGiftAnimationTopModuleSniperEventBinder: EventBinder<GiftAnimationTopModule>? = null

    /**
     * Binding happens at construction, before any view exists, so the bus handlers must tolerate a
     * null queue and a null display.
     */
    init {
        MLog.info(TAG, "GiftAnimationTopModule initView")
        onEventBind()
    }

    override fun onEventBind() {
        // Reuses an existing binder; otherwise it creates a GiftAnimationTopModule$$EventBinder
        // and stores it, so repeated calls never make a second binder.
        mGiftAnimationTopModuleSniperEventBinder?.let {
            it
        } ?: `GiftAnimationTopModule$$EventBinder`().also { mGiftAnimationTopModuleSniperEventBinder = it }
        mGiftAnimationTopModuleSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mGiftAnimationTopModuleSniperEventBinder?.unBindEvent()
    }

    //初始化 VehicleEventHandle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A handler left from an earlier onCreate is kept rather than replaced, but init runs
        // again each time, and isAudience is read only when the handler is first created.
        mVehicleEventHandle?.let {
            it
        } ?: VehicleEventHandle(isAudience).also { mVehicleEventHandle = it }
        mVehicleEventHandle?.init()
    }

    //创建根布局
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root; the lint warning for this is suppressed above.
        rootView = inflater.inflate(R.layout.meipai_fragment_gift_animation_top, null)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding before the releases stops bus events from reaching the queue and the display
        // while they are torn down.
        onEventUnBind()
        mountCarQueue?.release()
        mVipUserArrivedDisplay?.clear()
        mVehicleEventHandle?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assignView()
    }

    /**
     * Needs the fragment view to exist because of view!!, which is why it runs from onViewCreated.
     * Registering the top layout alone does not build the animation processor;
     * GiftProcessorManager creates it only once the bottom layout has been registered as well.
     */
    private fun assignView() {
        //初始化礼物动画左上角控制器(初始化过后才能使用GiftProcessorManager.instances.mLiveGiftAnimateProcessor的方法，否则会发生空指针)
        GiftProcessorManager.instances.registerStateToInitAnimationProcessor(context, GiftProcessorManager.InitTopLayout,
                null,
                view!!.findViewById<GiftAnimationLayout>(R.id.large_gift_animation_layout))

        //初始化进场和座驾
        mVipUserArrivedDisplay = VipUserArrivedDisplay(view?.findViewById<View>(R.id.vstub_vip_user_arrived) as ViewStub)
        // A queue left over from an earlier view is released, so a new queue is built on the
        // current layout.
        mountCarQueue?.release()
        mountCarQueue = MountCarQueue(
                context,
                mVipUserArrivedDisplay,
                view!!.findViewById(R.id.mount_car_large_gift_animation_layout)
        )
        mountCarQueue?.visibleChange(visibility = true)
    }

    //消息队列
    @BusEvent
    fun onMountCarAnim(event: EventMountCarUserIn) {
        // Events that arrive before assignView has built the queue are dropped.
        mountCarQueue?.addNewUserInfo(event)
    }

    @BusEvent
    fun onJoinCurrentChannel(join: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Acts only when both the queue and the arrival display exist; inside the inner block,
        // this is the display, which is what setLiveUnifyDispatcherFragment receives.
        mountCarQueue?.run {
            mVipUserArrivedDisplay?.run {
                setLiveUnifyDispatcherFragment(this)
                visibleChange(visibility = true)
            }
        }
    }

    /**
     * On leaving, the guard animations and the queued mount cars are cleared, but the queue object
     * itself is kept for the next channel join.
     */
    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        //清除守护动画列表
        view?.findViewById<GuardAnimationLayout>(R.id.guardLayout)?.clearAnimationList()
        //退出频道时中断多种座驾消息队列处理
        mountCarQueue?.clearWhenOutRoom()
    }

}
