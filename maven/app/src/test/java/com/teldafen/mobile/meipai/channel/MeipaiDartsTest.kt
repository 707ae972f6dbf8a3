/*
 * Checks the cores that the plugin's Darts registry brings in, with the plugin initialized by the
 * base class under a fixed uid. One test checks that every service in the proxy's map resolves.
 * Others join channels backed by fake lives and read the stream the core joined, or feed admin
 * notifications and read the owner, anchor and admin lists. The last tests call the role core and
 * check the dialog and channel notice. Admin-role events reach the events list through an RxBus
 * subscription opened in setUp. The channel, video info, user cache and backends are reset after
 * each test.
 */
package com.teldafen.mobile.meipai.channel

import com.teldafen.mobile.meipai.MeipaiTestBase
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.chat.message.MeiPaiChannelMessage
import com.teldafen.mobile.meipai.channel.core.MeipaiChannelLinkCoreImpl
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.android.sniper.apt.darts.`meipai$$$DartsFactory$$$proxy`
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.live.ChannelUserStruct
import com.yy.mobile.sdkwrapper.yylive.event.AdminChangeNotifyEventArgs
import com.yy.yylivekit.YLKEngine
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.AdminInfo
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.role.RoleModuleCore
import com.yymobile.event.channel.IChannelLinkClient_onChannelAdminRolesChange_EventArgs
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import server.MeipaiBackend
import server.MeipaiUserBackend
import java.util.TreeMap

/** The meipai Darts registry as the plugin's initialize loads it, and the channel and role cores it brings in. */
class MeipaiDartsTest : MeipaiTestBase() {
    /**
     * Matches the user added to the fake user backend in setUp.
     */
    override val uid = 80001L

    /**
     * A getter cast to the implementation, so tests can read fields such as joinedStream,
     * requestedUserInfos and channelMessages.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp
    private val events = ArrayList<Any>()

    @Before
    fun setUp() {
        MeipaiUserBackend.addUser(80001, 9002, "观众")
        // Every admin-roles-change event posted in this test lands here; the admin test counts
        // them.
        RxBus.getDefault().register(IChannelLinkClient_onChannelAdminRolesChange_EventArgs::class.java).subscribe { events.add(it) }
    }

    @After
    fun tearDown() {
        // the video-info answers of the joins reach the main thread before the channel is left
        idle()
        channel.leaveChannel()
        channel.channelMessages.clear()
        MPVideoInfoMgr.onLeaveChannel()
        MeiPaiUserInfoCore.clearCache()
        MeipaiBackend.LIVES.clear()
        MeipaiUserBackend.clear()
        YLKEngine.setAppId(-1, 0)
    }

    @Test
    fun everyServiceOfTheProxyIsRegistered() {
        val services = `meipai$$$DartsFactory$$$proxy`().dartsMap.keys
        // The proxy maps 27 services, and each key class must resolve through getCore to an
        // instance of itself; adding or removing a service changes this count.
        assertEquals(27, services.size)
        services.forEach { assertTrue(it.name, it.isInstance(ICoreManagerBase.getCore(it))) }
        assertTrue(channel is MeipaiChannelLinkCoreImpl)
    }

    @Test
    fun aVideoWithItsOwnAppIdIsPlayedFromItsStreamChannel() {
        MeipaiBackend.startLive(70001, 9001, 30001, 30002, "act1")
        // The live just started gets its own app id and stream channel; the join must then use
        // those instead of the channel's own ids.
        MeipaiBackend.LIVES.last().apply { appid = 2001; scenid = 7; streamtopcid = 40001; streamsubcid = 40002 }
        channel.joinChannel(ChannelInfo(30001, 30002, "mp"))
        idle()
        // The joined stream reads as top channel, sub channel and app id.
        assertArrayEquals(longArrayOf(40001, 40002, 2001), channel.joinedStream)
    }

    @Test
    fun anOrdinaryVideoIsPlayedFromItsChannelUnderTheFlavorsAppId() {
        MeipaiBackend.startLive(70001, 9001, 30001, 30002, "act1")
        channel.joinChannel(ChannelInfo(30001, 30002, "mp"))
        idle()
        // With no app id on the live, the channel's own ids are used, with 1004 as the app id.
        assertArrayEquals(longArrayOf(30001, 30002, 1004), channel.joinedStream)
        // no owner told yet: the anchor is the video's
        assertEquals(70001L, channel.currentAnchorUid.blockingGet())
    }

    @Test
    fun adminNotifyKeepsTheAdminsAndTheOwner() {
        channel.joinChannel(ChannelInfo(30001, 30002, "mp"))
        val owner = ChannelUserStruct(70001).apply { intVals[3] = 1; strVals[100] = "主播".toByteArray() }
        (channel as MeipaiChannelLinkCoreImpl).adminChangeNotify(
            AdminChangeNotifyEventArgs(listOf(owner), mapOf(70001L to TreeMap(mapOf(30001L to 255)))))
        assertEquals(70001L, channel.channelOwUid)
        assertEquals(70001L, channel.currentTopMicId)
        assertEquals(70001L, channel.currentAnchorUid.blockingGet())
        val admins = (events.single() as IChannelLinkClient_onChannelAdminRolesChange_EventArgs).info
        assertEquals("主播", admins.channelAdminMap.get(70001).userName)
        assertEquals(listOf(70001L), admins.channelAdminList)

        // a sub-channel admin with no name anywhere: its info is asked for and nobody is told yet
        (channel as MeipaiChannelLinkCoreImpl).adminChangeNotify(
            AdminChangeNotifyEventArgs(listOf(ChannelUserStruct(80002)), mapOf(80002L to TreeMap(mapOf(30002L to 150)))))
        assertEquals(listOf(80002L), channel.requestedUserInfos)
        assertEquals(1, events.size)
        // taken down below admin: out of both lists
        (channel as MeipaiChannelLinkCoreImpl).adminChangeNotify(
            AdminChangeNotifyEventArgs(listOf(ChannelUserStruct(80002)), mapOf(80002L to TreeMap(mapOf(30002L to 25)))))
        assertEquals(listOf(70001L), channel.currentChannelAdminListInfo.channelAdminList)
        // A negative indexOfKey means the key is absent from the map.
        assertTrue(channel.currentChannelAdminListInfo.channelAdminMap.indexOfKey(80002) < 0)
    }

    @Test
    fun promotionToAdminShowsTheDialogAndANotice() {
        channel.joinChannel(ChannelInfo(30001, 30002, "mp"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ICoreManagerBase.getCore(RoleModuleCore::class.java)
            .onChannelRolesChange(activity, 80001, AdminInfo().apply { role = 200 }, true)
        idle()
        val dialog = activity.supportFragmentManager.fragments.single() as MeipaiOkDialog
        assertEquals("你已被主播设为房管", dialog.arguments!!.getString("OK_CANCEL_MESSAGE"))
        val notice = channel.channelMessages.single() as MeiPaiChannelMessage
        assertEquals(80001L, notice.uid)
        assertTrue(notice.pureText, notice.pureText.contains("荣升管理员"))
    }

    @Test
    fun demotionShowsOnlyTheDialog() {
        channel.joinChannel(ChannelInfo(30001, 30002, "mp"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ICoreManagerBase.getCore(RoleModuleCore::class.java)
            .onChannelRolesChange(activity, 80001, AdminInfo().apply { role = 25; preRole = 200 }, false)
        idle()
        val dialog = activity.supportFragmentManager.fragments.single() as MeipaiOkDialog
        assertEquals("你已被主播取消房管", dialog.arguments!!.getString("OK_CANCEL_MESSAGE"))
        assertTrue(channel.channelMessages.isEmpty())
    }
}
