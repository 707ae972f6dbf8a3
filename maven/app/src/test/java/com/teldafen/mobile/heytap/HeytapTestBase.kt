/*
 * Gives every heytap test one shared host set-up: the HEYTAP flavor, a fake backend, a logged-in
 * user, the fake partner app and the plugin's entry point. It also provides helpers to open the
 * room, join channels and click list items. setUp wires RxJava so io work runs at once and
 * computation work waits on the TestScheduler clock. It also records every RxBus event in events.
 * tearDown then closes each opened room, leaves the channel, destroys the plugin's audience side
 * and clears the backend tables. Subclasses call openRoom before join, and call idle() after each
 * action so main-thread work has happened before assertions.
 */
package com.teldafen.mobile.heytap

import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.OP2YYChannelAction
import com.teldafen.mobile.heytap.api.OP2YYCommandAction
import com.teldafen.mobile.heytap.api.OP2YYFansClubMemberAction
import com.teldafen.mobile.heytap.api.OP2YYFloatingWindowAction
import com.teldafen.mobile.heytap.api.OP2YYLiveAudioAction
import com.teldafen.mobile.heytap.api.OP2YYUserTaskAction
import com.teldafen.mobile.heytap.component.OPLeaveChannelComponent
import com.teldafen.mobile.heytap.component.OPProgramInfoComponent
import com.teldafen.mobile.heytap.component.revenue.richtop.CloseWeekStarFragment
import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.heytap.core.livestream.LiveStreamAddrRequester
import com.teldafen.mobile.heytap.core.modifyguide.OPModifyInfoGuideHelper
import com.teldafen.mobile.heytap.dialog.OPCommonDialog
import com.teldafen.mobile.heytap.dialog.OPDialogCommond
import com.teldafen.mobile.heytap.eventargs.OP_OnLiveKitAppidChanged_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.heytap.gift.Middleware2OPGiftMgr
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentState
import com.teldafen.mobile.heytap.turntable.core.TurntbaleComponentClose
import com.teldafen.mobile.heytap.usertask.IUsertaskCore
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.config.liveconfig.data.ChatNoticeConfig
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.ent.mobile.oppo.user.level.domain.pb.nano.UserGrade
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.js.JsApiParam
import com.yy.mobile.js.JsBinders
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onEnableFloatingWindow_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onOpenFloatingWindow_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoProtocol
import com.yy.mobile.ui.privatechat.PrivateChatComponent
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.yylivekit.YLKEngine
import com.yymobile.core.CoreError
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelOneChat0neMessage
import com.yymobile.core.live.template.LiveTemplateLoginFailCore
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.subscribe.ISubscribeCore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HeytapBackend

/**
 * The host's part for the heytap tests: flavor, servers, login, the partner app, the plugin's start.
 * Its own sandbox (the config key) gives it fresh host statics, as a heytap process has: the
 * flavor's media channel is read once per process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.teldafen.mobile.heytap"])
abstract class HeytapTestBase {

    /**
     * uid is the logged-in viewer and anchor the default channel owner and video anchor. Tests
     * compare recorded calls and fragments against them.
     */
    protected val uid = 60001L
    protected val anchor = 70001L
    /**
     * Computation work is scheduled on this clock, so timers move only through advanceTimeBy or
     * triggerActions.
     */
    protected val clock = TestScheduler()
    protected val events = ArrayList<Any>()
    /**
     * Every room opened by openRoom is kept here so tearDown can pause, stop and destroy it.
     */
    private val rooms = ArrayList<org.robolectric.android.controller.ActivityController<LiveRoomActivity>>()

    @Before
    fun setUp() {
        // The scheduler hooks must be set before anything subscribes. A subclass may override them
        // in its own @Before, which runs after this one.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Set before any Spdt lookup so the heytap implementations are chosen.
        System.setProperty(Spdt.FLAVOR_PROPERTY, "HEYTAP")
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        HeytapBackend.start()
        // Login comes before the partner app install and plugin start, which run with a known uid.
        LoginUtil.onLogin(uid)
        OppoApp.install()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // Subscribes to every RxBus event type and appends each to events, in posting order.
        RxBus.getDefault().register(Any::class.java).subscribe { events.add(it) }
    }

    @After
    fun tearDown() {
        // Destroys the rooms before leaving the channel, then idles so the leave is handled before
        // the plugin is destroyed.
        rooms.forEach { it.pause().stop().destroy() }
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_HEYTAP_AUDIENCE_ACTION"), null, null)
        // Resets the live-kit app id to -1 so a channel joined with another appid does not carry
        // over.
        YLKEngine.setAppId(-1, 0)
        HeytapBackend.VIDEO_INFO.clear()
        HeytapBackend.GRADES.clear()
        HeytapBackend.STREAMS.clear()
        HeytapBackend.CONFIGS.clear()
        // The Rx reset and the property clear come last so the shutdown above still runs with the
        // test's schedulers and flavor.
        RxJavaPlugins.reset()
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
    }

    /**
     * Runs every task queued on the main looper, including ones posted by those tasks.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (up to five seconds) for an answer that comes from another thread, such as an http one. */
    protected fun <U : io.reactivex.observers.BaseTestConsumer<*, U>> awaitDone(consumer: U): U {
        // Checks up to 100 times at 50 ms. It returns the consumer either way, so callers must
        // assert its state themselves.
        repeat(100) { if (consumer.valueCount() + consumer.errorCount() > 0) return consumer; Thread.sleep(50); idle() }
        return consumer
    }

    /** The host's start: the HEYTAP start action upgrades the room, the live-room screen opens it with the "heytap" template. */
    protected fun openRoom(): LiveRoomActivity {
        // The start action must come before the activity is built, so the "heytap" template is
        // known when the live-room screen asks for it.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_HEYTAP_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity::class.java).putExtra(LiveRoomActivity.EXTRA_FUNCTION, "heytap")
        // setup() runs the activity through create, start and resume. The final idle lets the
        // room's posted work finish before the caller looks at views.
        return Robolectric.buildActivity(LiveRoomActivity::class.java, intent).also { rooms.add(it) }.setup().get().also { idle() }
    }

    protected fun activity() = Robolectric.setupActivity(FragmentActivity::class.java)

    /**
     * scenid is 7 only when an appid is given, otherwise 0. The title "live title" is what the
     * heart sync reports.
     */
    protected fun videoInfo(appid: Long, top: Long, sub: Long) = VideoList.MobVideoInfo().apply {
        this.appid = appid; scenid = if (appid > 0) 7 else 0; streamtopcid = top; streamsubcid = sub; title = "live title"; anchorUid = anchor
    }

    /**
     * Stores the video info under "sid/ssid" before joining so the backend can answer for that
     * channel. A null info leaves any earlier entry in place. The defaults 20001/20002 are the
     * channel the PK tests use.
     */
    protected fun join(sid: Long = 20001, ssid: Long = 20002, info: VideoList.MobVideoInfo? = videoInfo(0, 0, 0), owner: Long = anchor) {
        if (info != null) HeytapBackend.VIDEO_INFO["$sid/$ssid"] = info
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(sid, ssid, "room").apply { sitOwner = owner })
        idle()
    }

    protected fun RecyclerViewClick(grid: android.support.v7.widget.RecyclerView, position: Int) {
        // Measures 1080 px wide exactly and at most 1920 px tall, then lays out. Without this the
        // grid has no view holders, and the lookup below returns null and throws.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Collects, in order, each string passed to callback.
     */
    protected val js = ArrayList<String>()
    protected val callback = IApiModule.IJSCallback { js.add(it) }

}
