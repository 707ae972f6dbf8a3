/*
 * Checks the audience toolbars of two room templates: MeiPaiInteractiveComponent in "MeiPai" and
 * MeiPaiLineInteractiveComponent in "MeiPaiMultiLive". open() starts a room with a template and
 * returns that room's component of the given class. The tests follow the expand row as chat input
 * and data-center actions hide or show it. They also check that a signed-out viewer tapping the
 * gift button gets a login toast and no gift fragment.
 */
package com.teldafen.mobile.meipai.function.audience

import android.view.View
import android.widget.ImageView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class MeipaiInteractiveTest : MeipaiTestBase() {

    private fun <T : MeiPaiInteractiveComponent> open(template: String, cls: Class<T>): T = openRoom(template = template).component(cls)

    @Test
    fun chatInputHidesTheToolbarUntilItCloses() {
        val toolbar = open("MeiPai", MeiPaiInteractiveComponent::class.java)
        // The toolbar's view must sit directly inside its own container in the template.
        assertEquals(R.id.mei_pai_live_interactive_component, (toolbar.view!!.parent as View).id)
        val row = toolbar.view!!.findViewById<View>(R.id.rl_meipai_interactive_expand_root)
        assertEquals(View.VISIBLE, row.visibility)

        // Opening chat input hides the expand row, and closing it shows the row again.
        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(true))
        idle()
        assertEquals(View.GONE, row.visibility)

        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(false))
        idle()
        assertEquals(View.VISIBLE, row.visibility)
    }

    @Test
    fun expandVisibleDispatchWhileTheViewIsDestroyedIsAppliedOnReattach() {
        val toolbar = open("MeiPai", MeiPaiInteractiveComponent::class.java)
        // Detaching destroys the fragment's view, so the dispatch lands while no view exists;
        // after attach, the new view must still show the row as GONE.
        toolbar.fragmentManager!!.beginTransaction().detach(toolbar).commitNow()
        LiveRoomDataCenter.INSTANCE.dispatch(LiveRoomDataState_InteractiveExpandVisibleAction(false))
        toolbar.fragmentManager!!.beginTransaction().attach(toolbar).commitNow()
        assertEquals(View.GONE, toolbar.view!!.findViewById<View>(R.id.rl_meipai_interactive_expand_root).visibility)
    }

    @Test
    fun coHostToolbarGiftButtonAsksASignedOutViewerToLogIn() {
        // Logging in with uid 0 is expected to leave the viewer signed out, as the login toast
        // below requires.
        LoginUtil.onLogin(0)
        val toolbar = open("MeiPaiMultiLive", MeiPaiLineInteractiveComponent::class.java)
        assertEquals(R.id.mei_pai_line_interactive_component, (toolbar.view!!.parent as View).id)
        toolbar.view!!.findViewById<ImageView>(R.id.meipai_gift_button).performClick()
        idle()
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // No gift fragment is added when the viewer is asked to log in.
        assertEquals(null, toolbar.fragmentManager!!.findFragmentByTag("GiftComponent"))
    }
}
