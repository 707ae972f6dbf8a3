/*
 * Opens a live room, joins it, and opens the gift panel by posting OpentGiftComponent on the
 * RxBus, then finds the panel fragment in the interactive bar component's child fragment manager.
 * Gift configs are seeded into GiftConfigParser, and send requests are caught by a handler
 * registered on EntServer that records type, count and receiver. Time-gated steps run with the
 * main looper's idleFor. The @After hook clears the configs, resets the select recorder and logs
 * out, since all three outlive a single test.
 */
package com.teldafen.mobile.heytap

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.teldafen.mobile.heytap.component.OPInteractiveExpandComponent
import com.teldafen.mobile.heytap.gift.HeyTapGiftComponent
import com.teldafen.mobile.heytap.gift.Middleware2OPGiftMgr
import com.teldafen.mobile.heytap.gift.OPViewPagerAdapter
import com.teldafen.mobile.heytap.gift.OPSceneGiftBead
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowFirstChargeGuide_EventArgs
import com.yy.mobile.liveapi.necklace.BeadsId
import com.yy.mobile.liveapi.necklace.Necklace
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.scenepacket.IScenePacketCore
import com.yymobile.core.scenepacket.ScenePacketCoreImpl
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.event.OpentGiftComponent
import com.yymobile.core.ent.EntCoreImpl
import com.yymobile.core.ent.EntServer
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftProtocol
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import java.time.Duration

/** The heytap room's gift panel, opened through the gift bead of the interactive bar, and the scene packet bead beside it. */
class HeytapGiftTest : HeytapTestBase() {

    /**
     * Sent gifts as type x count -> receiver uid, filled by the server handler.
     */
    private val sent = ArrayList<String>()

    @After
    fun forgetGifts() {
        GiftConfigParser.getInstance().clear()
        // The recorder lives on a shared instance, so it is reset here to keep one test's picks
        // out of the next.
        Middleware2OPGiftMgr.instances.mGiftSelectRecorder?.recordSelectPosition(0, 0, 0)
        Middleware2OPGiftMgr.instances.mGiftSelectRecorder?.recordSendPosition()
        // Null logs out the login set by the first test.
        LoginUtil.onUnionLogin(null)
    }

    /**
     * Registers one paid gift with its type, name and price in the shared parser.
     */
    private fun paid(type: Int, name: String, price: Int) = GiftConfigParser.getInstance().putGiftConfigItem(
        GiftConfigParser.PaidGiftConfigItem().apply { this.type = type; this.name = name; this.price = price }, null, false)

    @Test
    fun openGiftEventOpensThePanelFromTheBeadAndSendsThePickedPaidGiftToTheAnchor() {
        // Decodes each send request and records it as type x count -> receiver.
        EntServer.register(GiftProtocol.MAX, GiftProtocol.PSendGiftReq.min) {
            val req = EntCoreImpl.fromBytes(GiftProtocol.PSendGiftReq::class.java, it)
            sent.add("${req.type}x${req.num}->${req.toId}"); null
        }
        // Logs in before the room opens, so the send has a sender; the token values are test data.
        LoginUtil.onUnionLogin(OauthToken("op-open-1", "token-1", "", "", 3600, 3600, 0, "heytap", ""))
        paid(9101, "rose", 100)
        paid(9102, "car", 5000)
        val activity = openRoom()
        join()
        val bar = activity.room.root.findComponent(OPInteractiveExpandComponent::class.java)!!

        RxBus.getDefault().post(OpentGiftComponent(true))
        idle()
        val panel = bar.childFragmentManager.findFragmentByTag("HeyTapGiftComponent") as HeyTapGiftComponent
        val pager = panel.requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager)
        // Both paid gifts fit on one page.
        assertEquals(1, pager.adapter!!.count)
        val grid = (pager.adapter as OPViewPagerAdapter).fragments[0].view!!.findViewById<RecyclerView>(R.id.op_live_gift_selector_gridview)
        // Picks position 1, the second gift, car.
        RecyclerViewClick(grid, 1)
        assertEquals("car", grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_gift_item_name).text)

        // sending opens 500 ms after the panel
        panel.requireView().findViewById<View>(R.id.sendGiftBtn).performClick()
        idle()
        // A click before the 500 ms gate sends nothing.
        assertEquals(emptyList<String>(), sent)
        // 600 ms passes the 500 ms gate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        panel.requireView().findViewById<View>(R.id.sendGiftBtn).performClick()
        idle()
        // One car, type 9102, goes to the anchor.
        assertEquals(listOf("9102x1->$anchor"), sent)
        // A completed send closes the panel.
        assertFalse(panel.isAdded)
        // The recorder keeps position 1, that of the sent gift.
        assertEquals(1, Middleware2OPGiftMgr.instances.mGiftSelectRecorder!!.lastSendPosition)
    }

    @Test
    fun aHeldFreeGiftWithoutConfigOrPriceShowsAsFreeOnThePackageTab() {
        // A held free gift with a count but no price.
        GiftConfigParser.getInstance().putGiftConfigItem(GiftConfigParser.FreeGiftConfigItem().apply { type = 9201; name = "棒棒糖"; num = 1 }, null, false)
        val activity = openRoom()
        join()
        RxBus.getDefault().post(OpentGiftComponent(true))
        idle()
        val panel = activity.room.root.findComponent(OPInteractiveExpandComponent::class.java)!!.childFragmentManager.findFragmentByTag("HeyTapGiftComponent") as HeyTapGiftComponent
        // the package page's once-a-second refresh runs on the test clock
        RxJavaPlugins.setIoSchedulerHandler { clock }
        // Checking the package tab builds its pager.
        panel.requireView().findViewById<RadioButton>(R.id.package_radbtn).isChecked = true
        idle()
        val pager = panel.requireView().findViewById<ViewPager>(R.id.package_selector_viewpager)
        val grid = (pager.adapter as OPViewPagerAdapter).fragments[0].view!!.findViewById<RecyclerView>(R.id.op_live_gift_selector_gridview)
        RecyclerViewClick(grid, 0)
        val cell = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("棒棒糖", cell.findViewById<TextView>(R.id.tv_gift_item_name).text.toString())
        // With no price, the cell shows the free-gift label.
        assertEquals("免费礼物", cell.findViewById<TextView>(R.id.tv_gift_item_price).text.toString())
    }

    @Test
    fun anOpenRequestAfterTheRoomSavedItsStateWaitsUntilTheRoomIsBack() {
        paid(9101, "rose", 100)
        // Starts through the plugin's main entry with the audience action before the room activity
        // is built.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_HEYTAP_AUDIENCE_ACTION"), null, null)
        val controller = Robolectric.buildActivity(LiveRoomActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity::class.java).putExtra(LiveRoomActivity.EXTRA_FUNCTION, "heytap")).setup()
        idle()
        join()
        val bar = controller.get().room.root.findComponent(OPInteractiveExpandComponent::class.java)!!
        // Fragments cannot be committed after saveInstanceState, so the open request posted next
        // has to wait.
        controller.pause().saveInstanceState(Bundle()).stop()
        RxBus.getDefault().post(OpentGiftComponent(true))
        idle()
        // Nothing is added while the room is stopped.
        assertNull(bar.childFragmentManager.findFragmentByTag("HeyTapGiftComponent"))
        controller.start().resume()
        idle()
        // Resuming adds the held panel.
        assertTrue((bar.childFragmentManager.findFragmentByTag("HeyTapGiftComponent") as HeyTapGiftComponent).isAdded)
    }

    @Test
    fun aScenePacketShowsItsTipOnTheSceneIconAndOpensItsPageAfterTheTip() {
        val activity = openRoom()
        join()
        val core = ICoreManagerBase.getCore(IScenePacketCore::class.java) as ScenePacketCoreImpl
        // Scene 3's page url, tip and showTime 2, which the 2100 ms wait below passes.
        core.infos[3] = mapOf("webURL" to "https://packet.example/3", "tips" to "packet tip", "showTime" to "2", "iconURL" to "")
        val bead = Necklace.of(activity)!!.getBead(BeadsId.SCENE_GIFT_ICON) as OPSceneGiftBead
        // finally clears the seeded info even when an assertion fails.
        try {
            bead.showScenePacket(3)
            var guided = false
            // The tip goes out as a first-charge guide event, whose callback sets guided.
            RxBus.getDefault().post(OP_LiveTips_OnShowFirstChargeGuide_EventArgs { guided = true })
            idle()
            assertTrue(guided)
            // No page yet, because it opens only after the tip's time.
            assertEquals(emptyList<String>(), bead.openedPages)
            // 2100 ms passes the 2-second showTime, and the page opens once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
            assertEquals(listOf("https://packet.example/3"), bead.openedPages)
        } finally {
            core.infos.clear()
        }
    }
}
