/*
 * Robolectric tests of the second-video anchor bar. Each test seeds two users in MeipaiUserBackend
 * and sets the streams that VideoStreamCompat reports. It then either builds the bar through the
 * ISecondVideoInfoFactory provider that ARouter finds, or opens a multi-live room as a signed-in
 * co-host. The bar is looked up by its TAG in the activity's fragment manager, so the factory call
 * and an idle main looper must come before the lookup. tearDown empties the streams, the user info
 * cache and the backend so that no test sees another's users.
 */
package com.teldafen.mobile.meipai.secondvideo

import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLinePreviewComponent
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineSecondVideoInfoComponent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter.LinePreviewForAudiencePresenter
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import server.MeipaiUserBackend

/** The second video's anchor bar, reached as the host reaches it: the provider in the plugin's route tables. */
class MeipaiSecondVideoTest : MeipaiTestBase() {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        MeipaiUserBackend.addUser(ANCHOR, 19601, "左边主播")
        MeipaiUserBackend.addUser(SECOND, 19602, "右边的主播大美")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The root FrameLayout carries the second_video_userinfo_component id, so the activity's
        // content holds a view with that id before the bar is created.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.second_video_userinfo_component })
    }

    @After
    fun tearDown() {
        VideoStreamCompat.getInstance().setVideoStreams(emptyList())
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
    }

    private fun bar(): MeipaiSecondVideoInfoComponent {
        // idle() drains the main looper so that any transaction create committed has run before
        // findFragmentByTag; the cast throws if something else sits under TAG.
        ARouter.getInstance().navigation(ISecondVideoInfoFactory::class.java).create(activity.supportFragmentManager)
        idle()
        return activity.supportFragmentManager.findFragmentByTag(MeipaiSecondVideoInfoComponent.TAG) as MeipaiSecondVideoInfoComponent
    }

    @Test
    fun barShowsTheSecondAnchorAndItsNameOpensTheCard() {
        VideoStreamCompat.getInstance().setVideoStreams(listOf(ANCHOR, SECOND))
        val bar = bar()
        val name = bar.view!!.findViewById<TextView>(R.id.right_mic_txt)
        // The seven-character nickname is cut to its first six characters followed by "...".
        assertEquals("右边的主播大...", name.text.toString())
        assertEquals(View.VISIBLE, bar.view!!.findViewById<View>(R.id.mic_pic_bg).visibility)

        name.performClick()
        idle()
        // single() also checks that clicking the name added exactly one child fragment to the bar.
        assertTrue(bar.childFragmentManager.fragments.single() is MeipaiPersonalCardComponent)
    }

    @Test
    fun oneStreamOutsidePkHidesTheBarWithoutARequest() {
        VideoStreamCompat.getInstance().setVideoStreams(listOf(ANCHOR))
        val bar = bar()
        assertEquals(View.GONE, bar.view!!.visibility)
        // COUNTS stays empty: with only one stream the bar is hidden without the user backend
        // being asked for anything.
        assertTrue(MeipaiUserBackend.COUNTS.isEmpty())
    }

    @Test
    fun coHostPreviewShowsTheSignedInUserInItsSecondVideoBar() {
        // Logging in as SECOND before opening the MeiPaiMultiLive room makes the preview use the
        // audience presenter, and the signed-in user's own name fills its bar.
        LoginUtil.onLogin(SECOND)
        val preview = openRoom(template = "MeiPaiMultiLive").component(MeiPaiLinePreviewComponent::class.java)
        assertTrue(preview.presenter is LinePreviewForAudiencePresenter)
        val info = preview.fragmentManager!!.findFragmentByTag(MeiPaiLineSecondVideoInfoComponent.TAG)!!
        // The info fragment's parent is the line_second_video_info container, and unlike the
        // standalone bar its mic_pic_bg stays GONE.
        assertEquals(R.id.line_second_video_info, (info.view!!.parent as View).id)
        assertEquals("右边的主播大...", info.view!!.findViewById<TextView>(R.id.right_mic_txt).text.toString())
        assertEquals(View.GONE, info.view!!.findViewById<View>(R.id.mic_pic_bg).visibility)
    }

    companion object {
        private const val ANCHOR = 9601L
        private const val SECOND = 9602L
    }
}
