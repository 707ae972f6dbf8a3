/*
 * Tests the vivo audience plugin, whose start and destroy intents to PluginEntryPoint.mainEntry
 * set up and tear down the vivo viewing room. The tests also cover the online-audience component,
 * the channel online report and the report dialogs, with results read from VivoBackend's ONLINE
 * and REPORTS. As in the co-streaming tests, io work runs at once and computation work waits on
 * the TestScheduler clock, so online pings go out only when a test advances the clock. setUp sets
 * the VIVO flavor, starts the backend, logs in and initializes the plugin; tearDown leaves any
 * channel, sends the destroy intent and clears the backend.
 */
package com.teldafen.mobile.vivo

import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Button
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.vivo.component.VivoOnlineAudienceComponent
import com.teldafen.mobile.vivo.personalcard.VivoReportModule
import com.teldafen.mobile.vivo.template.VivoFindSceneStrategy
import com.teldafen.mobile.vivo.template.audience.VivoAudienceViewingRoom
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.Temp
import com.yy.mobile.ui.ylink.ExpandAudienceFindSceneStrategy
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.VivoBackend
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VivoAudienceTest {

    /**
     * Logged-in audience uid; ONLINE is keyed by it, and it also appears in the anchor report's
     * voice URL.
     */
    private val uid = 50001L
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        System.setProperty(Spdt.FLAVOR_PROPERTY, "VIVO")
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        VivoBackend.start()
        LoginUtil.onLogin(uid)
        PluginEntryPoint.INSTANCE.initialize(object : com.yy.android.small.pluginbase.IPluginManager {})
    }

    @After
    fun tearDown() {
        // Leaving first lets the online report remove this uid before ONLINE is cleared.
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        // The destroy intent undoes the start intent, so the next test builds a fresh room.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTORY_VIVO_AUDIENCE_ACTION"), null, null)
        VivoBackend.ONLINE.clear()
        VivoBackend.REPORTS.clear()
        RxJavaPlugins.reset()
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The start intent must be sent before LiveRoomActivity is built, because the activity builds
     * the room class that the intent registers.
     */
    private fun openRoom(): LiveRoomActivity {
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_VIVO_AUDIENCE_ACTION"), null, null)
        return Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
    }

    @Test
    fun startActionOpensTheVivoRoomWithItsComponents() {
        val activity = openRoom()
        val room = activity.room
        assertTrue(room is VivoAudienceViewingRoom)
        // the scene strategy that the plugin registered through Darts picked the vivo template
        assertTrue(DartsApi.getDartsNullable(ExpandAudienceFindSceneStrategy.FindSceneStrategyDelegate::class.java) is VivoFindSceneStrategy)
        assertEquals("vivo", room.channelBaseParam.function)
        assertEquals("16777217", room.channelBaseParam.templateId)
        assertEquals("entertainment", Temp.getCurrentBussinessId())
        val component = room.root.findComponent(VivoOnlineAudienceComponent::class.java)!!
        // the vivo plugin config hides the mic-queue icon of the online audience component
        assertEquals(false, component.showAudienceMic)
        assertEquals(View.GONE, component.view!!.findViewById<View>(R.id.audience_mic).visibility)
        assertTrue(activity.findViewById<View>(R.id.vivo_online_audience_component) != null)
    }

    @Test
    fun destroyActionDowngradesTheRoom() {
        // mainEntry needs no activity here: start followed by destroy leaves no room class
        // registered.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_VIVO_AUDIENCE_ACTION"), null, null)
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTORY_VIVO_AUDIENCE_ACTION"), null, null)
        assertNull(ViewingRoomProcessor.instance.currentRoomClz())
    }

    @Test
    fun onlineAudienceComponentShowsTheMicWithoutPluginArguments() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        // Built by newInstance with no plugin arguments, the component keeps the mic icon that the
        // vivo room hides.
        val component = VivoOnlineAudienceComponent.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component).commitNow()
        assertEquals(View.VISIBLE, component.view!!.findViewById<View>(R.id.audience_mic).visibility)
    }

    @Test
    fun channelReportJoinsPingsAndLeaves() {
        val activity = openRoom()
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10001, 10002, "room"))
        idle()
        // ONLINE holds the two channel ids and a third value, which starts at 0 and reads 2 after
        // 20 seconds of clock.
        assertArrayEquals(longArrayOf(10001, 10002, 0), VivoBackend.ONLINE[uid])
        clock.advanceTimeBy(20, TimeUnit.SECONDS)
        idle()
        assertEquals(2L, VivoBackend.ONLINE[uid]!![2])
        // a new channel leaves the old one first
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10003, 0, "other"))
        idle()
        // The entry now holds the new ids, and the third value is back at 0.
        assertArrayEquals(longArrayOf(10003, 0, 0), VivoBackend.ONLINE[uid])
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        assertNull(VivoBackend.ONLINE[uid])
        // After leaving, advancing the clock brings no further pings.
        clock.advanceTimeBy(20, TimeUnit.SECONDS)
        idle()
        assertNull(VivoBackend.ONLINE[uid])
        activity.finish()
    }

    @Test
    fun reportOfAChatAudienceSendsTheLastFiveLines() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10001, 10002, "room"))
        // Of the seven lines, the last five are b to f, so a and the empty line are not sent.
        VivoReportModule(activity).reportChatAudience(60002, listOf("a", "", "b", "c", "d", "e", "f"))
        val dialog = ShadowDialog.getLatestDialog()
        // audience reports have no sound item
        val list = dialog.window!!.decorView.findViewsWithText("辱骂引战")
        assertTrue(dialog.window!!.decorView.findViewsWithText(activity.getString(R.string.str_report_button_sound_violation)).isEmpty())
        (list.single() as Button).performClick()
        idle()
        val report = VivoBackend.REPORTS.single()
        assertEquals(60002L, report.reportedUid)
        // A chat-audience report has type 2 and reportType 3. Its reason is the clicked button's
        // text, and its title is the name of the joined channel.
        assertEquals(2, report.type)
        assertEquals(3, report.reportType)
        assertEquals("辱骂引战", report.reason)
        assertEquals(listOf("b", "c", "d", "e", "f"), report.speaks.toList())
        assertEquals("room", report.videoTitle)
        assertEquals(activity.getString(R.string.str_report_success_vivo), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reportOfTheAnchorCarriesTheRecordingAndARefusalShowsNoSuccess() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10001, 10002, "room"))
        val module = VivoReportModule(activity)
        // An anchor report offers the sound item, has type 1 and carries a voice URL built from
        // appid vivo and the reporter's uid.
        module.reportAnchor(60003, "anchor")
        idle()
        val sound = activity.getString(R.string.str_report_button_sound_violation)
        (ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(sound).single() as Button).performClick()
        idle()
        val report = VivoBackend.REPORTS.single()
        assertEquals(1, report.type)
        assertEquals(sound, report.reason)
        assertEquals("http://audiosnapshot.example/report_download?appid=vivo&uid=$uid", report.voiceUrl)
        assertEquals(1, ShadowToast.shownToastCount())
        // the service refuses a report of no user: nothing more is kept or shown
        module.reportNormalAudience(0)
        (ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText("色情低俗").single() as Button).performClick()
        idle()
        assertEquals(1, VivoBackend.REPORTS.size)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun anAnchorReportAfterAnAudienceReportOffersTheSoundItem() {
        val activity = Robolectric.setupActivity(FragmentActivity::class.java)
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(10001, 10002, "room"))
        val module = VivoReportModule(activity)
        // The audience dialog has no sound item, and this checks that it does not keep the item
        // hidden in the anchor dialog that follows.
        module.reportNormalAudience(60002)
        ShadowDialog.getLatestDialog().dismiss()
        module.reportAnchor(60003, "anchor")
        idle()
        val sound = activity.getString(R.string.str_report_button_sound_violation)
        (ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(sound).single() as Button).performClick()
        idle()
        assertEquals(sound, VivoBackend.REPORTS.single().reason)
    }

    /**
     * Wraps the platform call, which fills a caller's list, into one that returns the list.
     * FIND_VIEWS_WITH_TEXT matches displayed text, so buttons are found by their labels.
     */
    private fun View.findViewsWithText(text: CharSequence): List<View> {
        val out = ArrayList<View>()
        findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT)
        return out
    }
}
