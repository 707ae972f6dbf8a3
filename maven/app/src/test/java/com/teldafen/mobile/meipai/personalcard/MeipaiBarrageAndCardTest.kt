/*
 * Robolectric tests of a viewer's live room, opened on channel 77 with the anchor on the top mic.
 * They check four things: the barrage component follows that anchor; the anchor's name on the
 * program bar opens a personal card whose follow button reaches the fake user backend; a card
 * opened by the logged-in anchor offers a ban that updates the channel core; and a viewer's own
 * card hides follow and more. setUp seeds both users in MeipaiUserBackend. tearDown clears the
 * channel core's ban set and messages, the user-info cache and the backend, so no test sees
 * another's users, follows or bans.
 */
package com.teldafen.mobile.meipai.personalcard

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.viewmodel.TextableViewModel
import com.teldafen.mobile.meipai.danmaku.BarrageComponent
import com.teldafen.mobile.meipai.danmaku.basic.BarrageView
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCoreImp
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import server.MeipaiUserBackend

class MeipaiBarrageAndCardTest : MeipaiTestBase() {

    /**
     * Both ids are seeded in setUp. uid is overridden to the viewer, so the room is seen by the
     * viewer unless a test logs in as the anchor, as the ban test does.
     */
    private val anchor = 9400L
    private val viewer = 9500L
    override val uid = viewer
    /**
     * A getter rather than a stored value, so every access fetches the channel core currently
     * registered with ICoreManagerBase. The cast exposes its textDisabled set and channelMessages
     * log to the assertions.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCoreImp

    @Before
    fun setUp() {
        MeipaiUserBackend.addUser(anchor, 19400, "主播小美")
        // Only the viewer's record gets a userLevel (12), set on the record that addUser returns.
        MeipaiUserBackend.addUser(viewer, 19500, "观众小拍").userLevel = 12
    }

    @After
    fun tearDown() {
        // The ban set and chat log live on the shared channel core, not on the room, so they would
        // carry over into the next test if not cleared here.
        channel.textDisabled.clear()
        channel.channelMessages.clear()
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
    }

    /**
     * Opens channel 77/77 with the anchor as topMicUid. The returned activity serves both as the
     * FragmentActivity for cards and as the source of components.
     */
    private fun room() = openRoom(channel = ChannelInfo(77, 77, "美拍").apply { topMicUid = anchor })

    /** The card as the watcher list and guard rows open it. */
    private fun card(activity: FragmentActivity, uid: Long): MeipaiPersonalCardComponent {
        // Shows the card through the builder with the activity's fragment manager. idle() runs the
        // pending fragment transaction so the card is attached before it is looked up, and
        // single() fails if there is no card or more than one.
        MeipaiPersonalCardBuilder(uid).withChildFragmentManager(activity.supportFragmentManager).show()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<MeipaiPersonalCardComponent>().single()
    }

    @Test
    fun barrageOfTheRoomFollowsTheAnchor() {
        val barrage = room().component(BarrageComponent::class.java)
        // The barrage fragment must sit in the container with the room's barrage component id. Its
        // BarrageView must take the channel's topMicUid (9400) as owner.
        assertEquals(R.id.mei_pai_live_barrage_component, (barrage.view!!.parent as View).id)
        assertEquals(anchor, barrage.view!!.findViewById<BarrageView>(R.id.barrage_root).barrageOwnerId)
    }

    @Test
    fun anchorNameOnTheProgramBarOpensTheCardWhichFollowsTheAnchor() {
        val program = room().component(MeiPaiProgramInfoComponent::class.java)
        program.view!!.findViewById<View>(R.id.mTxtAnchorName).performClick()
        idle()
        // A card opened from the program bar is hosted in the program component's child fragment
        // manager, not in the activity's.
        val card = program.childFragmentManager.fragments.filterIsInstance<MeipaiPersonalCardComponent>().single()
        assertEquals("主播小美", card.view!!.findViewById<TextView>(R.id.personal_card_username).text.toString())
        val follow = card.view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn)
        assertEquals("关注", follow.text.toString())

        // The click goes to the button's layout, not to the text view. After idle() the same
        // TextView changes its label, and the backend records the follow as "9500/9400", that is
        // viewer/anchor.
        card.view!!.findViewById<View>(R.id.personal_card_subscribe_btn_layout).performClick()
        idle()
        assertEquals("已关注", follow.text.toString())
        assertTrue(MeipaiUserBackend.FOLLOWS.contains("$viewer/$anchor"))
    }

    @Test
    fun anchorBansAViewerFromTheMoreSheetAndTheRoomNoticesIt() {
        // Logging in as the anchor before the room opens gives the card a visible corner button
        // leading to the management sheet. The viewer's own card keeps that corner INVISIBLE.
        LoginUtil.onLogin(anchor)
        val activity = room()
        // 观众直播间持有的发言状态
        ViewModelProviders.of(activity).get(TextableViewModel::class.java)
        // The card is opened on the viewer (9500), so the sheet's actions target the viewer.
        card(activity, viewer).view!!.findViewById<View>(R.id.personal_card_left_top_corner).performClick()
        idle()

        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<MeipaiMorePageComponent>().single()
        val items = (sheet.view as RecyclerView).adapter as MeipaiMorePageAdapter
        // The sheet is a RecyclerView whose adapter holds the actions in order. Index 0 is the
        // ban, which opens a confirm dialog before anything reaches the channel core.
        assertEquals(listOf("禁言", "拉黑", "取消"), items.data.map { it.text })
        items.data[0].click()
        idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<MeipaiOkCancelDialog>().single()
        confirm.view!!.findViewById<View>(R.id.btn_ok).performClick()
        idle()
        // Only after OK does the channel core list the viewer as text-disabled and append a chat
        // line ending in the ban notice.
        assertTrue(channel.isUserTextDisabled(viewer))
        assertTrue(channel.channelMessages.last().pureText.endsWith("被禁言"))
    }

    @Test
    fun viewerCannotBanAndAnOwnCardHidesFollowAndMore() {
        val activity = room()
        // With the default login the viewer opens their own card. Follow is GONE, while the corner
        // is INVISIBLE and so keeps its space in the layout.
        val card = card(activity, viewer)
        assertEquals(View.GONE, card.view!!.findViewById<View>(R.id.personal_card_subscribe_btn).visibility)
        assertEquals(View.INVISIBLE, card.view!!.findViewById<View>(R.id.personal_card_left_top_corner).visibility)

        // Called while logged in as the viewer, this ban attempt leaves the anchor's text enabled.
        channel.disableUserText(anchor, true)
        assertTrue(!channel.isUserTextDisabled(anchor))
    }
}
