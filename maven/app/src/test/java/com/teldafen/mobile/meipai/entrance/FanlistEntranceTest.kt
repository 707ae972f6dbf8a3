/*
 * Checks the fan-list entrance that the audience room's vacancy component adds. It covers the
 * anchor's diamond count, the rank page a click opens, number formatting, and hiding when there
 * are no diamonds or the viewer leaves. setUp starts FanlistBackend and a live for the anchor with
 * id live-1, which the rank page URL carries. open() enters channel 88 with that anchor on top mic
 * and finds the entrance view by fragment tag. tearDown clears the lives and fan-list data.
 */
package com.teldafen.mobile.meipai.entrance

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistProtocol
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent
import com.yymobile.core.ICoreManagerBase
import com.yy.mobile.yyprotocol.core.Pack
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.FanlistBackend
import server.MeipaiBackend

class FanlistEntranceTest : MeipaiTestBase() {

    private val anchor = 5005L

    @Before
    fun setUp() {
        FanlistBackend.start()
        MeipaiBackend.startLive(anchor, 9005, 88, 88, "live-1")
    }

    @After
    fun tearDown() {
        MeipaiBackend.LIVES.clear()
        FanlistBackend.clear()
    }

    /** The entrance as the audience room's vacancy component adds it. */
    private fun open(): Pair<FragmentActivity, View> {
        val room = openRoom(channel = ChannelInfo(88, 88, "美拍").apply { topMicUid = anchor })
        val vacancy = room.component(MeiPaiExtensibleVacancyComponent::class.java)
        // The !! fails if the vacancy component added no fragment with that tag or it has no view
        // yet.
        return room to vacancy.childFragmentManager.findFragmentByTag("FanlistEntranceComponent")!!.view!!
    }

    private fun View.count() = findViewById<TextView>(R.id.tvFanlistDiamonCount).text.toString()

    @Test
    fun entranceShowsTheAnchorsDiamondsAndOpensTheRankPage() {
        FanlistBackend.receive(anchor, 120)
        val (activity, view) = open()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("120", view.count())

        view.performClick()
        val page: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("${FanlistBackend.RANK_PAGE}?anchorUid=$anchor&liveId=live-1", page.dataString)
        assertEquals("粉丝榜", page.getStringExtra("title"))

        // Received diamonds add up: 120, then 30 more, shows 150 after idle.
        FanlistBackend.receive(anchor, 30)
        idle()
        assertEquals("150", view.count())
    }

    @Test
    fun noDiamondsHidesAndTenMillionShowsInWan() {
        val (_, view) = open()
        assertEquals(View.GONE, view.visibility)

        // 12,345,678 is shown in units of 10,000 with one decimal: 1234.5678 rounds to "1234.6万".
        FanlistBackend.receive(anchor, 12_345_678)
        idle()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("1234.6万", view.count())
    }

    @Test
    fun anErrorReplyWithoutDataDecodesToNoDiamonds() {
        val req = MPFanlistProtocol.PDiamondCountReqMob()
        // The handler answers this request's type pair with code 1 and a message but no data
        // field.
        EntServer.register(req.maxType.intValue(), req.minType.intValue()) { Pack().push("{\"code\":1,\"message\":\"无直播\"}").toBytes() }
        // as FanlistEntrancePresenter asks
        val reply = ICoreManagerBase.getEntCore().sendAsSingle(MPFanlistProtocol.PDiamondCountRspMob::class.java, req).test()
        idle()
        // The reply still decodes without error, to code 1 and score 0.
        assertEquals(listOf(1 to 0L), reply.assertNoErrors().values().map { it.code to it.score })
    }

    @Test
    fun leavingTheChannelHidesTheEntrance() {
        FanlistBackend.receive(anchor, 7)
        val (_, view) = open()
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        assertEquals(View.GONE, view.visibility)
    }
}
