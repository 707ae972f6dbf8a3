/*
 * Hosts the MVP seat view during a channel PK and reacts to bus events. onViewCreated gives the PK
 * core an OPMvpNotify proxy and finds the seat view. onPkStart and onDestroy clear the PK info's
 * side lists, win value and ace, then reset the view. Events reach the module through the
 * EventBinder below. A plugin-bus seat event refreshes the view, may play an ace animation and
 * reposts the MVP avatar URL on RxBus. A prop-list event builds MvpProps and shows a winner
 * dialog. Events are delivered only after onEventBind has run.
 */
package com.teldafen.mobile.heytap.pk.module

import android.content.res.Resources
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.pk.mvp.MvpAvatarUrlEvent
import com.teldafen.mobile.heytap.pk.mvp.OPMvpNotify
import com.teldafen.mobile.heytap.pk.mvp.MvpProps
import com.teldafen.mobile.heytap.pk.mvp.MvpSeatView
import com.teldafen.mobile.heytap.pk.mvp.MvpWinnerPropsDialog
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs
import com.yy.mobile.channelpk.coremodule.event.PKSeatModule_ShowMvpSeat_Event
import com.yy.mobile.channelpk.coremodule.event.PkMvpPropListEvent
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore

/**
 * pk mvp容器
 */
class OPPKMvpSeatModule : LayoutModule() {
    override fun onViewAttach(): Int {
        return R.id.module_pk_seat
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.op_module_pk_seat
    }

    private var mvpSeatView: MvpSeatView? = null

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        MLog.info(TAG, "onViewCreated")

        (ICoreManagerBase.getCore(IChannelPKCore::class.java) as IChannelPKCore).setNotifyProxy(mvpNotifyProxy)

        mvpSeatView = view?.findViewById(R.id.pk_mvp_seat_view)
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)

        changeLayoutParam()
    }

    override fun onPkStart() {
        resetMvpSeat()
        mvpSeatView?.clearMask()
    }

    override fun onPkGoing() {
    }

    override fun onPkEnd() {
    }

    override fun onDestroy() {
        super.onDestroy()
        resetMvpSeat()
    }

    @BusEvent
    fun onModelChange(eventArgs: ChannelPK_OnModelChange_Revenge_EventArgs) {
        MLog.info(TAG, "onModelChange revenge isOpen:${eventArgs.isOpen}")
    }

    private fun resetMvpSeat() {
        // 重置数据
        val core = ICoreManagerBase.getCore(IChannelPKCore::class.java) as IChannelPKCore
        val pkInfo = core.channelPkInfo
        // The core's PK info is cleared only when present, and the view is reset either way, so it
        // is still cleared when no PK info exists.
        if (pkInfo != null) {
            pkInfo.leftList.clear()
            pkInfo.rightList.clear()
            // pkWin goes back to "0" and ace to -1, a value that matches neither ace case handled
            // in showPKMvpSeat.
            pkInfo.pkWin = "0"
            pkInfo.ace = -1
        }
        mvpSeatView?.reset()
    }

    private var mvpNotifyProxy = OPMvpNotify()

    @BusEvent(sync = true)
    fun onPropNotify(event: PkMvpPropListEvent) {
        // Each prop's type, toolName and toolUrl become propId, propsName and propsUrl. An empty
        // list still shows the dialog, with no entries.
        val mvpProps = MvpProps()
        for (prop in event.props) {
            val propsInfo = MvpProps.PropsInfo()
            propsInfo.propId = prop.type
            propsInfo.propsName = prop.toolName
            propsInfo.propsUrl = prop.toolUrl
            mvpProps.propsDatas.add(propsInfo)
        }

        val fragment = MvpWinnerPropsDialog.newInstance(mvpProps)
        // The nullable cast means a cleared context reference passes a null fragment manager to
        // show.
        fragment.show(
            (mContext.get() as FragmentActivity?)?.supportFragmentManager,
            "MvpWinnerPropsDialog"
        )
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", sync = true)
    fun showPKMvpSeat(event: PKSeatModule_ShowMvpSeat_Event) {
        MLog.info(TAG, "PKSeatModule_ShowMvpSeat_Event $event")
        mvpSeatView?.setData()
        // Only ace 1 and ace 2 trigger animations: 1 plays with true, 2 with false. For example,
        // ace = 2 calls playAce(false), while 0, negative values and values above 2 play nothing.
        if (event.ace > 0) {
            if (event.ace == 1) {
                mvpSeatView?.playAce(true)
            } else if (event.ace == 2) {
                mvpSeatView?.playAce(false)
            }
        }

        val core = ICoreManagerBase.getCore(IChannelPKCore::class.java) as IChannelPKCore
        // The avatar URL comes from the core's current PK info, not from the event.
        val mvpAvatarUrl = core.getChannelPkInfo().pkTmvpUserAvatarUrl
        RxBus.getDefault().post(MvpAvatarUrlEvent(mvpAvatarUrl))
    }

    private fun changeLayoutParam() {
        val layoutParams =
            mRootView.getLayoutParams() as RelativeLayout.LayoutParams
        val imAnchor = (CoreFactory.getCore(IMobileLiveCore::class.java) as IMobileLiveCore).isLoginUserMobileLive()
        // Uses the same layout as the logo module but offsets by (DEFAULT_VIDEO_TOP - 42) dp. For
        // example, a 1080 px width contributes 810 px, the status bar height is then subtracted
        // for non-anchor viewers, and this sits lower than the logo module's margin.
        layoutParams.topMargin =
            (ResolutionUtils.getScreenWidth(mContext.get()) * 0.75f).toInt() +
            // dp转px
            ((VideoLayoutConstants.DEFAULT_VIDEO_TOP - 42) * Resources.getSystem().displayMetrics.density).toInt() -
            if (imAnchor) 0 else ImmersionBar.getStatusBarHeight(activity)
        mRootView.setLayoutParams(layoutParams)

    }

    /**
     * Created lazily on the first bind and kept for reuse across later bind and unbind cycles.
     */
    private var mOPPKMvpSeatModuleSniperEventBinder: `OPPKMvpSeatModule$$EventBinder`? = null

    override fun onEventBind() {
        super.onEventBind()
        if (mOPPKMvpSeatModuleSniperEventBinder == null) {
            mOPPKMvpSeatModuleSniperEventBinder = `OPPKMvpSeatModule$$EventBinder`()
        }
        mOPPKMvpSeatModuleSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mOPPKMvpSeatModuleSniperEventBinder != null) {
            mOPPKMvpSeatModuleSniperEventBinder?.unBindEvent()
        }
    }

    companion object {
        const val TAG = "OPPKMvpSeatModule"
    }
}

/**
 * Routes events from the project RxBus and from the named plugin bus to the module's handler
 * methods.
 */
open class `OPPKMvpSeatModule$$EventBinder` : EventProxy<OPPKMvpSeatModule>() {
    override fun projectEventConsume(o: Any?) {
        // Events arriving before bindEvent has set the invoke flag are dropped.
        if (!invoke.get()) {
            return
        }
        if (o is ChannelPK_OnModelChange_Revenge_EventArgs) {
            target.onModelChange(o)
        }
        if (o is PkMvpPropListEvent) {
            target.onPropNotify(o)
        }
    }

    override fun pluginEventConsume(o: Any?) {
        if (!invoke.get()) {
            return
        }
        if (o is PKSeatModule_ShowMvpSeat_Event) {
            target.showPKMvpSeat(o)
        }
    }

    override fun bindEvent(target: OPPKMvpSeatModule) {
        // compareAndSet makes a repeated bindEvent a no-op while bound, so the target and
        // subscriptions are registered only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                com.yy.mobile.RxBus.getDefault()
                    .register(ChannelPK_OnModelChange_Revenge_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                com.yy.mobile.RxBus.getDefault()
                    .register(PkMvpPropListEvent::class.java, true, true).subscribe(mProjectConsumer)
            )
            // The plugin-bus subscription is added only when a bus exists under that name and is
            // an RxBus; otherwise showPKMvpSeat is never called through this binder.
            if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionchannelpk") != null &&
                com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionchannelpk") is com.yy.mobile.RxBus
            ) {
                mSniperDisposableList.add(
                    (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionchannelpk") as RxBus)
                        .register(PKSeatModule_ShowMvpSeat_Event::class.java, true, true).subscribe(mPluginConsumer)
                )
            }
        }
    }
}
