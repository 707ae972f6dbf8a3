/*
 * Opens the anchor's LiveFormal room as anchor 8201 and drives MeiPaiAnchorInteractiveComponent's
 * toolbar: the beauty panel, hiding the beauty button, and the more popup with its camera switch
 * and admin list. MeipaiAdminBackend starts before each test and its admin map is cleared
 * afterwards. The filter core's beautifyLevel is put back to 1 in tearDown(), so a test that sets
 * 3 does not affect later ones. await() polls for results that arrive from another thread.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.component.cover.preview.MobileLiveFilterSelectComponent
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IMobileLiveFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.MobileLiveFilterCoreImpl
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MeipaiAdminBackend

/** The anchor toolbar, as the anchor room start opens it. */
class MeipaiAnchorToolbarTest : MeipaiTestBase() {
    /**
     * The signed-in user is the anchor, so the admin list and its cancel actions belong to 8201.
     */
    override val uid = ANCHOR
    private lateinit var activity: LiveRoomActivity
    /**
     * Cast to the implementation so tests can set beautifyLevel.
     */
    private val filter = ICoreManagerBase.getCore(IMobileLiveFilterCore::class.java) as MobileLiveFilterCoreImpl

    @Before
    fun setUp() {
        MeipaiAdminBackend.start()
    }

    @After
    fun tearDown() {
        MeipaiAdminBackend.ADMINS.clear()
        filter.beautifyLevel = 1
    }

    private fun toolbar(): View {
        activity = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", anchor = true)
        return activity.component(MeiPaiAnchorInteractiveComponent::class.java).view!!
    }

    /** the white-list lookup answers over http on a worker thread, then on the main thread */
    private fun <T> await(done: () -> T?): T {
        // Polls up to 100 times, running idle() and sleeping 50 ms between checks, so it gives up
        // after about 5 seconds; it returns the first non-null result.
        repeat(100) {
            idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun toolbarOpensTheBeautyPanel() {
        val bar = toolbar()
        assertTrue(activity.room.root.view!!.findViewById<View>(R.id.mei_pai_anchor_interactive_component) != null)
        click(bar, R.id.meipai_beauty_button)
        // The beauty panel is added under its class name as the fragment tag.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(MobileLiveFilterSelectComponent::class.java.name) != null)
    }

    @Test
    fun beautyIsHiddenWhenTheDeviceBeautifiesItself() {
        // Level 3 hides the beauty button's parent view.
        filter.beautifyLevel = 3
        assertEquals(View.GONE, toolbar().findViewById<View>(R.id.meipai_beauty_parent).visibility)
    }

    @Test
    fun morePopupSwitchesTheCameraAndManagesTheAdmins() {
        // Two admins are appointed for the anchor, which gives the list its two rows.
        MeipaiAdminBackend.appoint(ANCHOR, 9201, "小管")
        MeipaiAdminBackend.appoint(ANCHOR, 9202, "大管")
        val bar = toolbar()
        // 白名单查不到（无此主播）：弹出的菜单里没有购物车
        click(bar, R.id.meipai_more_button)
        // The popup shows only after the white-list lookup answers, so await() waits for it.
        val popup = await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }.contentView
        assertEquals(View.GONE, popup.findViewById<View>(R.id.meipai_more_shopping_cart).visibility)
        assertEquals(View.GONE, popup.findViewById<View>(R.id.meipai_more_flash_off).visibility)

        click(popup, R.id.meipai_more_switch_camera)
        // Switching to the back camera sets cameraFront to false and makes the flash-off entry
        // visible.
        assertEquals(false, getViewModule(activity, CameraViewModule::class.java)!!.cameraFront.value)
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.meipai_more_flash_off).visibility)

        click(popup, R.id.meipai_more_manager)
        // The admin list is a DialogFragment in the toolbar component's child fragment manager.
        val admins = activity.component(MeiPaiAnchorInteractiveComponent::class.java).childFragmentManager
                .findFragmentByTag("MeipaiAnchorAdminListComponent") as DialogFragment
        // Measuring and laying out the list creates the view holders, so
        // findViewHolderForAdapterPosition(0) is not null.
        val list = admins.view!!.findViewById<RecyclerView>(R.id.admin_list).apply { measure(0, 0); layout(0, 0, 600, 600) }
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.admin_cancel).performClick()
        idle()
        val confirm = admins.childFragmentManager.findFragmentByTag("MeipaiAnchorAdminOkCancelDialog") as DialogFragment
        // Confirming the cancel on the first row must drop that admin from both the list and the
        // backend, leaving only 9202.
        confirm.view!!.findViewById<TextView>(R.id.btn_ok).performClick()
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(listOf(9202L), MeipaiAdminBackend.ADMINS[ANCHOR]!!.map { it.uid })
    }

    companion object {
        const val ANCHOR = 8201L
    }
}
