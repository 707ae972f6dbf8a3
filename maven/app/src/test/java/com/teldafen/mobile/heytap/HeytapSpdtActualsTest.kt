/*
 * Checks what the heytap flavor hands back when the host asks Spdt for its pluggable parts. These
 * are a web refresh header, the video component controllers, the encourage-gift view and the
 * slip-channel config. The base's setUp sets the flavor property to HEYTAP, so each Spdt.of lookup
 * here resolves to the heytap implementation. Each test only asks for the part and inspects its
 * type, colours or layout values.
 */
package com.teldafen.mobile.heytap

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.teldafen.mobile.heytap.component.encourage.OPEncourageFirstGiftView
import com.teldafen.mobile.heytap.component.slipchannel.OPSlipChannel
import com.teldafen.mobile.heytap.component.videoview.OPMicCardController
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.ShotVideoLoadingController
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView
import com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment
import com.yy.mobile.ui.widget.BallPulseHeader
import com.yymobile.core.UriProvider
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.slipchannel.SpdtSlipChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The heytap actuals that the host asks for through Spdt with the HEYTAP flavor. */
class HeytapSpdtActualsTest : HeytapTestBase() {

    @Test
    fun webFragmentRefreshHeaderPulsesInTheFlavorsRed() {
        val activity = activity()
        val header = Spdt.of(SpdtWebViewFragment::class.java).getRefreshHeader(activity) as BallPulseHeader
        assertEquals(Color.parseColor("#ea3447"), header.normalColor)
        assertEquals(Color.parseColor("#ea3447"), header.animatingColor)
        assertEquals((46 * activity.resources.displayMetrics.density).toInt(), header.layoutParams.height)
    }

    @Test
    fun componentControllerGivesTheMicCardControllerAndTheShotLoading() {
        // Both controllers are built on a bare FrameLayout. The loading controller gets a null
        // second argument.
        val root = FrameLayout(activity())
        val controller = Spdt.of(SpdtComponentController::class.java)
        assertTrue(controller.getMicCardController(root) is OPMicCardController)
        assertTrue(controller.getVideoLoadingController(root, null) is ShotVideoLoadingController)
    }

    @Test
    fun encourageGiftViewIsPinnedBottomLeftWithMargin17() {
        val spdt = Spdt.of(SpdtEncourageGiftView::class.java)
        // The first-gift view comes back as the heytap view, pinned by RelativeLayout rules to the
        // parent's left and bottom, with a bottom margin of 17.
        val view = spdt.getFirstGiftView(activity())
        assertTrue(view is OPEncourageFirstGiftView)
        val rules = (view.layoutParams as RelativeLayout.LayoutParams).rules
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT])
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        assertEquals(17f, spdt.bottomMargin)
    }

    @Test
    fun slipChannelConfigGivesTheOppoListAndBuildsTheOppoSlipChannel() {
        val spdt = Spdt.of(SpdtSlipChannel::class.java)
        // The slip-channel list must come from the OPPO slip-channel URL.
        assertEquals(UriProvider.OPPO_SLIP_CHANNEL, spdt.getSlipChannelUrl())
        val info = SlipChannelInfo(20001, 20002, "", "room")
        // The built channel is the heytap slip channel. It keeps the very same info object, not a
        // copy, as the index item of its share stack.
        val channel = spdt.getInstance(info, null)
        assertTrue(channel is OPSlipChannel)
        assertSame(info, channel.infoShareStack.indexItem)
    }
}
