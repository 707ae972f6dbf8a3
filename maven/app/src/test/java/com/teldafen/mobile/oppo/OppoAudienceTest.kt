/*
 * Robolectric tests of the audience side that PluginEntryPoint starts inside LiveRoomActivity.
 * setUp runs IO work on the trampoline scheduler so Rx chains finish synchronously, gives
 * BasicConfig the app context, initialises the entry point and registers the shared
 * OppoSubscribeApp as the YY2OPSubscribeAction behind ApiBridge. Each room test sends the start
 * action through mainEntry before building the activity, then drives the room with channel joins,
 * RxBus posts and server broadcasts, calling idle() so posted UI work runs. tearDown sends the
 * destroy action, leaves the channel, resets the RxJava hooks, and clears the flavor property and
 * user 7101 so no state reaches the next test.
 */
package com.teldafen.mobile.oppo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.oppo.api.YY2OPSubscribeAction
import com.teldafen.mobile.oppo.component.OppoPrivateChatComponent
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.ui.privatechat.AbstractPrivateChatComponent
import com.yymobile.core.user.UserCoreImpl
import com.yymobile.core.user.UserInfo
import com.teldafen.mobile.oppo.core.IOppoSubscribeCore
import com.teldafen.mobile.oppo.liveover.OpLiveOverComponent
import com.teldafen.mobile.oppo.pk.view.SelviVanBarView
import com.teldafen.mobile.oppo.template.audience.OppoAudienceViewingRoom
import com.yy.android.small.pluginbase.IPluginManager
import com.teldafen.mobile.oppo.profile.OppoEntUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.profile.ProfileCoreImpl
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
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
import protocol.server.nano.OppoLiveOver
import server.ChannelPkBackend

@RunWith(RobolectricTestRunner::class)
class OppoAudienceTest {
    @Before
    fun setUp() {
        // With the trampoline scheduler, work subscribed on io runs on the calling thread, so
        // blockingGet and test() see results at once.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // The subscribe object is shared by all tests, so its follow set must be emptied before
        // each one.
        OppoSubscribeApp.followed.clear()
        ApiBridge.register(YY2OPSubscribeAction::class.java) { OppoSubscribeApp }
    }

    @After
    fun tearDown() {
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        RxJavaPlugins.reset()
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
        UserCoreImpl.USERS.remove(7101L)
    }

    /**
     * Runs every task queued on the main looper; views updated by posted work are not current
     * until this has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun subscribeCoreFollowsThroughThePartnerAndReportsAFailedUnfollow() {
        val core = ICoreManagerBase.getCore(IOppoSubscribeCore::class.java)
        // Intention 1 is a follow: the app adds "9001" to its set, and the add returns true.
        assertEquals(true, core.requestSubscribe(1, "9001", "").blockingGet())
        assertEquals(setOf("9001"), OppoSubscribeApp.followed)
        // Intention 0 unfollows "9002", which was never followed, so the app's remove returns
        // false and the core turns that into an error with this message.
        val error = core.requestSubscribe(0, "9002", "").test().errors().single()
        assertEquals("取消关注失败", error.message)
    }

    @Test
    fun liveFinishShowsTheLiveOverScreenWithTheAnchorAndStats() {
        (ICoreManagerBase.getCore(IProfileCore::class.java) as ProfileCoreImpl).serve(OppoEntUserInfo().apply {
            uid = 7001; nick = "主播A"; sex = 0
        })
        // The channel is joined before the start action and activity setup, and the room built
        // this way must be the audience viewing room.
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(11, 12, "oppo"))
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
        val room = activity.room
        assertTrue(room is OppoAudienceViewingRoom)
        // Setting sitOwner to 7001 makes the user whose profile was served above the room's
        // anchor, so the live-finish notice for uid 7001 applies to this room.
        RxBus.getDefault().post(IChannelLinkClient_updateCurrentChannelInfo_EventArgs(ChannelInfo(11, 12, "oppo").apply { sitOwner = 7001 }))
        idle()

        EntServer.broadcast(ClientVideo.LiveFinishNotify().apply { uid = 7001 })
        // Worked numbers: 3725 seconds is 1 h 2 min 5 s, shown as 01:02:05; popularity 123456 is
        // 12.3456 ten-thousands and is shown as 12.34万, cut to two decimals rather than rounded.
        EntServer.broadcast(OppoLiveOver.NotifyLiveoverHint().apply { duration = 3725; popularity = 123456 })
        idle()

        // Live finish must also leave the channel, so no current channel remains.
        assertEquals(null, ICoreManagerBase.getChannelLinkCore().currentChannelInfo)
        val over = room.root.findComponent(OpLiveOverComponent::class.java)
        assertNotNull(over)
        val view = over.view!!
        assertEquals("主播A", view.findViewById<TextView>(R.id.tv_anchor_name).text.toString())
        assertEquals("01:02:05", view.findViewById<TextView>(R.id.tv_live_duration).text.toString())
        assertEquals("12.34万", view.findViewById<TextView>(R.id.tv_live_popularity).text.toString())
    }

    @Test
    fun oppoPkBarShowsWhileTheServersPkRuns() {
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(11, 12, "oppo"))
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java).setup()
        val activity = room.get()
        // Before any PK the bar view must be absent from the hierarchy, not merely hidden.
        assertNull(activity.findViewById<SelviVanBarView>(com.teldafen.mobile.oppo.pk.R.id.pk_bar_view))
        // The PK is started for top 11 and sub 12, the channel joined above, with scores 30 and 10
        // that the bar must show as-is.
        ChannelPkBackend.start(ChannelPkNotifyInfo().apply { topSid = 11; subSid = 12; ltime = 60; lscore = 30; rscore = 10 })
        idle()
        assertEquals("30", activity.findViewById<TextView>(com.teldafen.mobile.oppo.pk.R.id.tv_pk_bar_left_score).text.toString())
        assertEquals("10", activity.findViewById<TextView>(com.teldafen.mobile.oppo.pk.R.id.tv_pk_bar_right_score).text.toString())
        ChannelPkBackend.end(11, 12)
        idle()
        // Ending the PK must remove the bar view again.
        assertNull(activity.findViewById<SelviVanBarView>(com.teldafen.mobile.oppo.pk.R.id.pk_bar_view))
        // Driving the controller through pause, stop and destroy lets the room release its
        // components before the next test starts.
        room.pause().stop().destroy()
    }

    @Test
    fun privateChatOpenedInTheRoomNamesThePeerAndTypesWithTheKeyboard() {
        System.setProperty(Spdt.FLAVOR_PROPERTY, "OPPO")
        // the host's own channel controller: the OPPO flavor loads no plugin that takes private chat over
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts<*, *>> = mapOf(AbsChannelControllerCore::class.java to
                    Darts<AbsChannelControllerCore, AbsChannelControllerCore>(true) { AbsChannelControllerCore() })
            override fun getDartsFactoryName() = "host"
        })
        // User 7101 has both a stage name (reserve1) and a nick, 7102 has only a nick and 7103 has
        // neither, so the three checks below cover each step of the fallback.
        UserCoreImpl.USERS[7101L] = UserInfo(7101, "", "").apply { reserve1 = "艺名A" }
        val profiles = ICoreManagerBase.getCore(IProfileCore::class.java)
        profiles.putProfileInfo(OppoEntUserInfo().apply { uid = 7101; nick = "昵称A" })
        profiles.putProfileInfo(OppoEntUserInfo().apply { uid = 7102; nick = "昵称B" })
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java).setup()
        val activity = room.get()

        AbstractPrivateChatComponent.open(7101, activity.supportFragmentManager)
        idle()
        // The component is looked up by the tag that AbstractPrivateChatComponent.open adds it
        // under.
        val chat = activity.supportFragmentManager.findFragmentByTag("PrivateChatComponent") as OppoPrivateChatComponent
        val view = chat.view as ViewGroup
        // the stage name over the nick over the default
        assertEquals("艺名A", (view.getChildAt(0) as TextView).text.toString())
        assertEquals("昵称B", chat.getStageName(7102, null))
        assertEquals("OPPO用户", chat.getStageName(7103, null))
        // The view's third child is the input row; its second child must start gone, and a click
        // on its first child must raise the soft keyboard.
        val input = view.getChildAt(2) as ViewGroup
        assertEquals(View.GONE, input.getChildAt(1).visibility)
        input.getChildAt(0).performClick()
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        room.pause().stop().destroy()
    }
}
