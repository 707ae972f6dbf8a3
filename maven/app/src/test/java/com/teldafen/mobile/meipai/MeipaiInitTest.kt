/*
 * Exercises what the plugin's initialize leaves behind: partner actions on ApiBridge, channel
 * joining with its statistics, video and share info from the fake backend, and the GSLB switch
 * read from pulled config. The tests share static state: the channel link, the MPVideoInfoMgr
 * cache, MeipaiBackend lives, recorded Hiido events, published config and OkHttpDns.useGslb.
 * tearDown resets each of these so no test sees another's leftovers. Results delivered through Rx
 * are read only after the main looper has been idled.
 */
package com.teldafen.mobile.meipai

import android.app.Activity
import android.os.Looper
import android.support.v4.app.Fragment
import com.example.configcenter.ConfigServer
import com.example.configcenter.Publess
import com.teldafen.mobile.meipai.api.MP2YYAudioAction
import com.teldafen.mobile.meipai.api.MP2YYAuthAction
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.teldafen.mobile.meipai.api.MP2YYDeviceAction
import com.teldafen.mobile.meipai.api.MP2YYEntranceAction
import com.teldafen.mobile.meipai.api.MP2YYFeedbackAction
import com.teldafen.mobile.meipai.api.MP2YYFollowAction
import com.teldafen.mobile.meipai.api.MP2YYOpenWebPageAction
import com.teldafen.mobile.meipai.api.MP2YYProfileAction
import com.teldafen.mobile.meipai.api.MP2YYSettingAction
import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction
import com.teldafen.mobile.meipai.api.MP2YYWebViewAction
import com.teldafen.mobile.meipai.api.MPFollowCallback
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.gslb.GslbConfigData
import com.teldafen.mobile.meipai.mpapi.impl.MP2YYFollowActionImpl
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.http.OkHttpDns
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.MeipaiBackend

/** The plugin's initialize, as the host runs it (MeipaiTestBase), and the partner actions it registers. */
class MeipaiInitTest : MeipaiTestBase() {

    @After
    fun tearDown() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        MeipaiBackend.LIVES.clear()
        HiidoStatisticNewCoreImpl.EVENTS.clear()
        // Publishing an empty map for meipai-union removes any mp_gslb value that the GSLB test
        // published.
        ConfigServer.publish("meipai-union", mapOf())
        OkHttpDns.useGslb = false
    }

    @Test
    fun registerPutsEveryPartnerActionOnTheBridge() {
        listOf(MP2YYAuthAction::class.java, MP2YYChannelAction::class.java, MP2YYDeviceAction::class.java,
                MP2YYProfileAction::class.java, MP2YYFeedbackAction::class.java, MP2YYCustomServicePageAction::class.java,
                MP2YYFollowAction::class.java, MP2YYStartLiveAction::class.java, MP2YYSettingAction::class.java,
                MP2YYOpenWebPageAction::class.java, MP2YYEntranceAction::class.java, MP2YYAudioAction::class.java,
                MP2YYWebViewAction::class.java).forEach {
            // The class name is the failure message, so the report names any action that is
            // missing or has the wrong type.
            assertTrue(it.simpleName, it.isInstance(ApiBridge.getApi(it)))
        }
        // Both lookups return the same follow instance, so a callback set through one lookup is
        // seen through any other.
        assertSame(ApiBridge.getApi(MP2YYFollowAction::class.java), ApiBridge.getApi(MP2YYFollowAction::class.java))
    }

    @Test
    fun channelActionJoinsTheChannelAndRecordsItsSource() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val action = ApiBridge.getApi(MP2YYChannelAction::class.java)!!
        assertFalse(action.isInChannel())
        // instance takes sid then subSid, as the subSid 200 read back below shows, and from(FEED)
        // tags the join with its entry source.
        action.instance(100L, 200L).from(MP2YYChannelAction.FEED).joinChannel(activity)
        assertTrue(action.isInChannel())
        assertEquals(200L, ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid)
        assertSame(activity, action.getChannelActivity())
        assertEquals(MP2YYChannelAction.FEED, MPAudienceLiveStatistic.liveEntryType)
        val event = HiidoStatisticNewCoreImpl.EVENTS.last()
        // The last recorded event is the join's statistic: its id is at index 1 and its property
        // map at index 2, where FEED is reported as live_entry_type "6".
        assertEquals("0008", event[1])
        assertEquals("6", (event[2] as Map<*, *>)["live_entry_type"])
        action.leaveChannel()
        assertFalse(action.isInChannel())
    }

    @Test
    fun instanceDefaultsToAnUnknownSource() {
        val builder = ApiBridge.getApi(MP2YYChannelAction::class.java)!!.instance(1L, 1L)
        // A builder that never had from() called reports UNKNOWN.
        assertEquals(MP2YYChannelAction.UNKNOWN, builder.getFrom())
    }

    @Test
    fun followActionTellsTheRegisteredCallback() {
        val follow = ApiBridge.getApi(MP2YYFollowAction::class.java) as MP2YYFollowActionImpl
        var changes = 0
        follow.setFollowCallback(object : MPFollowCallback {
            override fun followStatusChange() {
                changes++
            }
        })
        follow.followStatusChange()
        // Setting the callback to null makes later changes reach no one without an error, so the
        // count stays at 1.
        follow.setFollowCallback(null)
        follow.followStatusChange()
        assertEquals(1, changes)
    }

    @Test
    fun webViewActionMakesTheHostWebPage() {
        val fragment: Fragment = ApiBridge.getApi(MP2YYWebViewAction::class.java)!!.yyWebViewFragment("https://a.example/x")
        // The page URL reaches the fragment as its "url" argument.
        assertEquals("https://a.example/x", fragment.arguments!!.getString("url"))
    }

    @Test
    fun entranceActionOpensASchemePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ApiBridge.getApi(MP2YYEntranceAction::class.java)!!.toWeekRankPage(activity, 7L, "live7")
        // The page opens as an activity started from the given one, and the test checks its title
        // extra and an anchorId query built from anchor id 7.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("周星榜", intent.getStringExtra("title"))
        assertTrue(intent.dataString!!.contains("anchorId=7"))
    }

    @Test
    fun videoInfoOfTheJoinedChannelComesFromTheLiveStarted() {
        // The live is on channel 300/300 and carries mpUid 22 and act id act300, as the later
        // assertions read back.
        MeipaiBackend.startLive(11L, 22L, 300L, 300L, "act300")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ApiBridge.getApi(MP2YYChannelAction::class.java)!!.instance(300L, 300L).joinChannel(activity)
        var actId: String? = null
        // The result comes through the main looper, so actId is read only after idle().
        MPVideoInfoMgr.queryCurrentVideoInfo().subscribe({ actId = it.actid }, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("act300", actId)
        // The queried info is also kept as the cached current info.
        assertEquals(22L, MPVideoInfoMgr.getCacheCurrentInfo()!!.mpUid)
    }

    @Test
    fun videoInfoOutsideAChannelFails() {
        var error: Throwable? = null
        // Outside a channel the query fails at once, because the error is set without idling the
        // looper.
        MPVideoInfoMgr.queryCurrentVideoInfo().subscribe({}, { error = it })
        assertNotNull(error)
    }

    @Test
    fun gslbSwitchComesFromThePulledConfig() {
        // Each pass publishes a config and runs initialize again with an empty IPluginManager, so
        // "1" turns GSLB on and "0" turns it off.
        for ((config, on) in listOf("{\"gslbSwitch\":\"1\"}" to true, "{\"gslbSwitch\":\"0\"}" to false)) {
            ConfigServer.publish("meipai-union", mapOf("mp_gslb" to config))
            PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
            assertEquals(on, OkHttpDns.useGslb)
        }
        ConfigServer.publish("meipai-union", mapOf("other" to "x"))
        // Without an mp_gslb key, the pulled config falls back to a switch value of -1.
        assertEquals(-1, Publess.of(GslbConfigData::class.java).pull().blockingGet().gslbSwitch)
    }

    @Test
    fun shareInfoOfALiveHasTheDefaultTitle() {
        MeipaiBackend.startLive(31L, 41L, 500L, 500L, "act500")
        var info: com.teldafen.mobile.meipai.api.YYShareInfo? = null
        // Share info is asked for by 31, the first value given to startLive, and must carry that
        // live's mpUid 41 and a share URL ending in its act id.
        com.teldafen.mobile.meipai.share.MeipaiShareInfoManager.requestShareInfo(31L).subscribe({ info = it }, {})
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("我正在美拍直播，快来看看吧！", info!!.title)
        assertEquals(41L, info!!.mpUid)
        assertTrue(info!!.shareUrl.endsWith("act500"))
    }
}
