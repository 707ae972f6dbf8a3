package com.teldafen.mobile.heytap

import com.teldafen.mobile.heytap.component.OPProgramInfoComponent
import com.teldafen.mobile.heytap.component.guide.OPSubscribeFloatingWindow
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The heytap program bar that the channel controller gives the host's room, with the tips' floating windows. */
class HeytapProgramBarTest : HeytapTestBase() {

    @Test
    fun oldDeviceGetsTheSubscribeWindowOverTheBarNinetySecondsInForFourAndAHalfSeconds() {
        CommonPref.instance().putString("OP_INSTALL_DAY", "2020-01-01")
        val activity = openRoom()
        join()
        val bar = ICoreManagerBase.getCore(AbsChannelControllerCore::class.java).interceptNewProgramInfoFragmentInstance(anchor) as OPProgramInfoComponent
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, bar).commitNow()
        idle()
        clock.advanceTimeBy(89, TimeUnit.SECONDS)
        idle()
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow is OPSubscribeFloatingWindow)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(window is OPSubscribeFloatingWindow && window.isShowing)
        clock.advanceTimeBy(4500, TimeUnit.MILLISECONDS)
        idle()
        assertFalse(window.isShowing)
    }
}
