/*
 * Checks that Spdt.of returns the implementation of a requested interface that matches the flavor
 * set in the system property Spdt.FLAVOR_PROPERTY. It runs under Robolectric so that Android views
 * can be built. Each test sets the property first, and clearFlavor removes it afterwards. A test
 * that sets no flavor, such as flavorDefaultsToTheBuildsUnionChannel, therefore sees the build's
 * own flavor.
 */
package com.teldafen.mobile.spdt

import android.widget.RelativeLayout
import com.yy.mobile.config.DefaultLogPathGetter
import com.yy.mobile.config.LogPathGetter
import com.yy.mobile.config.VivoLogPathGetter
import com.yy.mobile.ui.sharpgirls.OPRefreshHeader
import com.yy.mobile.ui.sharpgirls.SpdtRefreshHeader
import com.yy.mobile.ui.widget.BallPulseHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpdtTest {

    @After
    fun clearFlavor() {
        // System properties are shared by the whole process, so a flavor left here would carry
        // into the next test.
        System.clearProperty(Spdt.FLAVOR_PROPERTY)
    }

    @Test
    fun ofGivesTheActualOfTheCurrentFlavor() {
        System.setProperty(Spdt.FLAVOR_PROPERTY, "ANCHORVIVO")
        assertTrue(Spdt.of(LogPathGetter::class.java) is VivoLogPathGetter)
    }

    @Test
    fun ofFallsToTheDefaultBranchForAnUnlistedFlavor() {
        System.setProperty(Spdt.FLAVOR_PROPERTY, "OPPO")
        assertTrue(Spdt.of(LogPathGetter::class.java) is DefaultLogPathGetter)
        // no default in this factory: another flavor than HEYTAP has no header
        assertNull(Spdt.of(SpdtRefreshHeader::class.java))
    }

    @Test
    fun flavorDefaultsToTheBuildsUnionChannel() {
        // No property is set, so currentFlavor falls back to the build's channel, and that
        // channel's appid must be anchorheytap.
        assertEquals("anchorheytap", Spdt.currentFlavor().appid)
    }

    @Test
    fun heytapRefreshHeaderBuildsItsHeaderView() {
        System.setProperty(Spdt.FLAVOR_PROPERTY, "HEYTAP")
        val spdtHeader = Spdt.of(SpdtRefreshHeader::class.java)
        assertTrue(spdtHeader is OPRefreshHeader)
        val header = spdtHeader.getHeader(RuntimeEnvironment.getApplication()) as BallPulseHeader
        // The literal is larger than Int.MAX_VALUE, so Kotlin types it as Long, and toInt turns it
        // into the ARGB Int that the header stores.
        assertEquals(0xffea3447.toInt(), header.normalColor)
        assertEquals(header.normalColor, header.animatingColor)
        val params = header.layoutParams as RelativeLayout.LayoutParams
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.width)
        assertEquals(46, params.height)
    }
}
