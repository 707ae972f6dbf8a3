/*
 * Tests MPWebActivityModule in the audience room. ChannelRevenueBackend is given activities keyed
 * by channel id, and the room is opened on a channel. The module is expected to add one web page
 * fragment per activity, tagged with the activity name, load the activity's URL in it, and forward
 * data pushed later as JavaScript calls. The backend is started before each test and cleared after
 * it.
 */
package com.teldafen.mobile.meipai.webact

import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.ChannelRevenueBackend

class MPWebActivityTest : MeipaiTestBase() {
    /**
     * Replaces MeipaiTestBase's logged-in uid for every test here.
     */
    override val uid = 3003L
    private val summerUrl = "https://act.meipai.test/summer?width=120&height=160"

    @Before
    fun setUp() {
        ChannelRevenueBackend.start()
    }

    @After
    fun tearDown() {
        ChannelRevenueBackend.clear()
    }

    /** The audience room's web activity module, in the channel given. */
    private fun openModule(sid: Long): MPWebActivityModule {
        val module = openRoom(channel = ChannelInfo(sid, sid, "美拍")).component(MPWebActivityModule::class.java)
        // Fails early unless the module's view sits inside the container whose id is the channel
        // revenue component.
        assertEquals(R.id.mei_pai_live_channelrevenue_component, (module.view!!.parent as android.view.View).id)
        return module
    }

    /**
     * Returns null when no child fragment carries the tag, which is how the tests check that a
     * page is absent.
     */
    private fun MPWebActivityModule.page(actName: String) =
        childFragmentManager.findFragmentByTag(actName) as WebViewFragmentApi.WebPage?

    @Test
    fun joiningAChannelOpensItsActivityPageAndPassesItsData() {
        ChannelRevenueBackend.openAct(88, "summer", summerUrl, "{\"round\":1}", 2, false)
        val module = openModule(88)

        val page = module.page("summer")!!
        assertEquals(summerUrl, shadowOf(page.webView).lastLoadedUrl)

        ChannelRevenueBackend.push("summer", "{\"score\":5}")
        idle()
        // The pushed JSON reaches the page as one escaped string argument to notifyActData.
        assertEquals("javascript:notifyActData(\"{\\\"score\\\":5}\")", page.scripts.last())
    }

    @Test
    fun contestDataGoesToTheContestUpdateWithItsActId() {
        ChannelRevenueBackend.openAct(90, "pk", summerUrl, "{}", 1, true)
        val module = openModule(90)

        ChannelRevenueBackend.push("pk", "{\"left\":3}")
        idle()
        // For an activity opened with the last flag true, data goes to updateGiftCompetition
        // instead, with an actId field holding the activity name appended to the JSON.
        assertEquals("javascript:updateGiftCompetition(\"{\\\"left\\\":3,\\\"actId\\\":\\\"pk\\\"}\")",
            module.page("pk")!!.scripts.last())
    }

    @Test
    fun channelWithoutActivitiesOpensNoPageAndLeavingClosesThem() {
        ChannelRevenueBackend.openAct(88, "summer", summerUrl, "{}", 2, false)
        val module = openModule(77)
        // Channel 77 has no activities, so no page exists even though channel 88 has one.
        assertNull(module.page("summer"))

        // Pages follow the current channel: joining 88 must add the summer page, and moving back
        // to 77 must remove it.
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(88, 88, "美拍"))
        idle()
        assertNotNull(module.page("summer"))
        ICoreManagerBase.getChannelLinkCore().joinChannel(ChannelInfo(77, 77, "无活动"))
        idle()
        assertNull(module.page("summer"))
    }
}
