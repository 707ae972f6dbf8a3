/*
 * Drives the room's online audience bar against stub backends and checks what the bar lists and
 * what its exit button does. Each test fills ChannelAudienceBackend or HeytapBackend first, then
 * opens the room. It calls idle() after each post or click before it asserts. The three exit tests
 * differ in two ways: the extendInfo they join with, and whether YY2OPSwipeTipsAction is
 * registered. Together these decide whether exit waits on OppoApp's stay dialog or leaves at once.
 */
package com.teldafen.mobile.heytap

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.teldafen.mobile.heytap.api.OP2YYChannelAction
import com.teldafen.mobile.heytap.api.YY2OPSwipeTipsAction
import com.teldafen.mobile.heytap.onlineaudience.OPOnlineAudienceComponent
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.union.api.impl.UnionChannelActionImpl
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.channel.audience.AudienceProtocol
import com.yymobile.core.ent.EntServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.ChannelAudienceBackend
import server.HeytapBackend

/** The heytap room's online audience bar and its exit flow (the partner's stay dialog, the swipe-up guide). */
class HeytapOnlineAudienceTest : HeytapTestBase() {

    /**
     * Runs after each test. It clears the audience channels and sets UnionChannelActionImpl's
     * static unionExtendInfo to null through reflection, since Field.set takes a null receiver for
     * a static field. This keeps the frameStatus that the exit tests join with from reaching a
     * later test such as withoutFrameStatusExitLeavesAtOnce.
     */
    @After
    fun forgetPartnerExtendInfo() {
        ChannelAudienceBackend.CHANNELS.clear()
        UnionChannelActionImpl::class.java.getDeclaredField("unionExtendInfo").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun audienceBarListsTheChannelsUsersUntilTheServicePushesAndOpensTheirCard() {
        ChannelAudienceBackend.start()
        // Two users enter channel 20001/20002 before the room opens, which is what the first count
        // of 2 checks.
        ChannelAudienceBackend.enter(20001, 20002, 1, "a", "")
        ChannelAudienceBackend.enter(20001, 20002, 2, "b", "")
        val activity = openRoom()
        join()
        // Posting the current channel info is what makes the bar load the users listed in the
        // backend.
        RxBus.getDefault().post(IChannelLinkClient_updateCurrentChannelInfo_EventArgs(ICoreManagerBase.getChannelLinkCore().currentChannelInfo))
        idle()
        val component = activity.room.root.findComponent(OPOnlineAudienceComponent::class.java)!!
        val list = component.view!!.findViewById<RecyclerView>(R.id.rv_audience_list)
        assertEquals(2, list.adapter!!.itemCount)

        // A service push with one user replaces the list, so the count falls from 2 to 1. The
        // repeated info update after it must keep 1 and not reload the two entered users.
        EntServer.broadcast(AudienceProtocol.GetOnlineUserListRspV2().apply { userList.add(mapOf("uid" to "3", "nick" to "c", "logo" to "")) })
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        RxBus.getDefault().post(IChannelLinkClient_updateCurrentChannelInfo_EventArgs(ICoreManagerBase.getChannelLinkCore().currentChannelInfo))
        idle()
        assertEquals(1, list.adapter!!.itemCount)

        // Clicking row 0 opens the card for the pushed user: its uid string "3" arrives as the
        // Long 3 under KEY_UID.
        RecyclerViewClick(list, 0)
        idle()
        val card = activity.room.root.childFragmentManager.findFragmentByTag("OPPersonalCardComponent") as OPPersonalCardComponent
        assertEquals(3L, card.arguments!!.getLong(OPPersonalCardComponent.KEY_UID))

        // Leaving the channel empties the bar.
        ICoreManagerBase.getChannelLinkCore().leaveChannel()
        idle()
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun exitAsksThePartnersStayDialogWhichLeaves() {
        // A zero video info under the key "20001/20002" keeps the join on the channel's own
        // stream.
        HeytapBackend.VIDEO_INFO["20001/20002"] = videoInfo(0, 0, 0)
        (ApiBridge.getApi(OP2YYChannelAction::class.java)!!.instance(20001, 20002) as UnionChannelActionImpl.ChannelIntentBuilderImpl)
            .extendInfo(mapOf("frameStatus" to "1", "needEnterShowMask" to "false")).joinChannel(activity())
        val activity = openRoom()
        // the host fills in the channel's owner from its channel info
        ICoreManagerBase.getChannelLinkCore().currentChannelInfo.sitOwner = anchor
        val component = activity.room.root.findComponent(OPOnlineAudienceComponent::class.java)!!
        component.view!!.findViewById<View>(R.id.iv_exit_portrait).performClick()
        // The failure message lists every recorded call. Exit only asks for the stay dialog with
        // the owner set above; the channel stays joined and the activity stays open until
        // OppoApp.leaveRoom is invoked.
        assertTrue(OppoApp.calls.toString(), OppoApp.calls.contains("showStayDialog 1 [] $anchor"))
        assertEquals(ChannelState.In_Channel, ICoreManagerBase.getChannelLinkCore().channelState)
        assertFalse(activity.isFinishing)
        // Invoking the held leaveRoom callback is what leaves the channel and finishes the room.
        OppoApp.leaveRoom!!()
        idle()
        assertTrue(ICoreManagerBase.getChannelLinkCore().channelState != ChannelState.In_Channel)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutThePartnersStayDialogExitWithAFrameStatusStillLeaves() {
        // With YY2OPSwipeTipsAction unregistered, the same frameStatus join must leave on exit
        // after one idle(), and no stay dialog is shown.
        ApiBridge.unregister(YY2OPSwipeTipsAction::class.java)
        HeytapBackend.VIDEO_INFO["20001/20002"] = videoInfo(0, 0, 0)
        (ApiBridge.getApi(OP2YYChannelAction::class.java)!!.instance(20001, 20002) as UnionChannelActionImpl.ChannelIntentBuilderImpl)
            .extendInfo(mapOf("frameStatus" to "1", "needEnterShowMask" to "false")).joinChannel(activity())
        val activity = openRoom()
        activity.room.root.findComponent(OPOnlineAudienceComponent::class.java)!!.view!!.findViewById<View>(R.id.iv_exit_portrait).performClick()
        idle()
        assertTrue(ICoreManagerBase.getChannelLinkCore().channelState != ChannelState.In_Channel)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutFrameStatusExitLeavesAtOnce() {
        // No extendInfo here. The exit click records no showStayDialog, and it leaves and finishes
        // without an idle() in between.
        val activity = openRoom()
        join()
        activity.room.root.findComponent(OPOnlineAudienceComponent::class.java)!!.view!!.findViewById<View>(R.id.iv_exit_portrait).performClick()
        assertFalse(OppoApp.calls.any { it.startsWith("showStayDialog") })
        assertTrue(ICoreManagerBase.getChannelLinkCore().channelState != ChannelState.In_Channel)
        assertTrue(activity.isFinishing)
    }
}
