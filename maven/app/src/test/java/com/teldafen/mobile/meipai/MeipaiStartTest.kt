/*
 * Runs the plugin's start the way the host does. Initialize registers cores, routes, partner
 * actions and the refresh header, and start actions passed to mainEntry open rooms. openRoom from
 * the test base opens the audience room by default, and a live-finish broadcast then moves that
 * room from viewing to ended. A destroy action is sent before the anchor room is opened.
 */
package com.teldafen.mobile.meipai

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.teldafen.mobile.meipai.api.YY2MPLoginAction
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorViewingRoom
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndViewingRoom
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import protocol.server.nano.MeipaiVideoStartLive

/** The MEIPAI start, as the host runs it: initialize, then each start action opens its room. */
class MeipaiStartTest : MeipaiTestBase() {
    @Test
    fun initializeRegistersCoresRoutesActionsAndTheRefreshHeader() {
        assertNotNull(ICoreManagerBase.getCore(IMPGiftCore::class.java))
        assertNotNull(PluginEntryPoint.INSTANCE.mPluginInitalizer)
        // After initialize, navigating the banner route without a context still yields a non-null
        // result.
        assertNotNull(ARouter.getInstance().build("/MPBanner/Optimization").navigation())
        assertNotNull(ApiBridge.getApi(YY2MPLoginAction::class.java))
        // A plain SmartRefreshLayout gets ClassicsHeader as its header once initialize has run.
        assertTrue(SmartRefreshLayout(app).refreshHeader is ClassicsHeader)
    }

    /**
     * Collects the simple class names of the room's components and shows the whole list when the
     * check fails.
     */
    private fun LiveRoomActivity.has(vararg names: String) = room.root.components.map { it.javaClass.simpleName }.let {
        assertTrue(it.toString(), it.containsAll(names.toList()))
    }

    @Test
    fun eachStartActionOpensItsRoomWithItsComponents() {
        openRoom().let { room ->
            assertEquals(MeiPaiAudienceViewingRoom::class.java, room.room.javaClass)
            room.has("MeiPaiTouchComponent", "MeiPaiProgramInfoComponent", "MeiPaiChatComponent")
            // the live ends: the audience room applies the live-over template, whose presenter starts the end room
            EntServer.broadcast(MeipaiVideoStartLive.LiveFinishNotify())
            idle()
            assertEquals(MeiPaiAudienceEndViewingRoom::class.java, room.room.javaClass)
            room.has("MeiPaiTouchComponent", "LiveOverComponent")
        }
        // The MEIPAI room is destroyed before the anchor action opens its own room.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_ACTION_MEIPAI_DESTROY"), null, null)
        assertEquals(MeiPaiAnchorViewingRoom::class.java, openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", true).room.javaClass)
    }
}
