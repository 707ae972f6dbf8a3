package com.teldafen.mobile.meipai

import android.content.Intent
import android.os.Looper
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.small.Small
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.MeipaiBackend
import server.MeipaiUserBackend

/**
 * The host's part for the Meipai tests: flavor, servers, login, the plugin's initialize, and the
 * room that a start action opens. Its own sandbox (the config key): the loaded plugin's
 * registrations stay in the process, as they do in a Meipai process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.teldafen.mobile.meipai.template"])
abstract class MeipaiTestBase {
    protected val app = RuntimeEnvironment.getApplication()
    protected open val uid = 50001L
    private val rooms = ArrayList<ActivityController<LiveRoomActivity>>()

    @Before
    fun startPlugin() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        System.setProperty(Spdt.FLAVOR_PROPERTY, "MEIPAI")
        BasicConfig.getInstance().setAppContext(app)
        MeipaiBackend.start()
        MeipaiUserBackend.start()
        // each test counts only its own requests, whatever an earlier test's rooms still asked
        MeipaiUserBackend.COUNTS.clear()
        LoginUtil.onLogin(uid)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        Small.LOADED.add(PluginEntryPoint.INSTANCE)
    }

    @After
    fun stopPlugin() {
        rooms.forEach { it.pause().stop().destroy() }
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        for (action in listOf("START_ACTION_MEIPAI_DESTROY", "DESTROY_ACTION_MEIPAI_END_MAIN", "DESTROY_MEIPAI_ANCHOR_ACTION")) {
            PluginEntryPoint.INSTANCE.mainEntry(Intent(action), null, null)
        }
        Small.LOADED.remove(PluginEntryPoint.INSTANCE)
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
        RxJavaPlugins.reset()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The host's start: the start action upgrades the room, the host joins the channel and its live screen opens the room with the template. */
    protected fun openRoom(action: String = "START_ACTION_MEIPAI_MAIN", template: String = "MeiPai", anchor: Boolean = false,
                           channel: ChannelInfo = ChannelInfo(10001L, 10002L, "live room")): LiveRoomActivity {
        PluginEntryPoint.INSTANCE.mainEntry(Intent(action), null, null)
        ICoreManagerBase.getChannelLinkCore().joinChannel(channel)
        val intent = Intent(app, LiveRoomActivity::class.java).putExtra(LiveRoomActivity.EXTRA_FUNCTION, template)
                .putExtra(LiveRoomActivity.EXTRA_ANCHOR, anchor)
        return Robolectric.buildActivity(LiveRoomActivity::class.java, intent).also { rooms.add(it) }.setup().get().also { idle() }
    }

    /** The room's component of that class, as the room's factory created it. */
    protected fun <T> LiveRoomActivity.component(type: Class<T>): T =
            room.root.findComponent(type) ?: throw AssertionError("no ${type.simpleName} in ${room.root.components.map { it.javaClass.simpleName }}")
}
