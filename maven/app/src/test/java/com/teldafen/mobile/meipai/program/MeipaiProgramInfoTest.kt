package com.teldafen.mobile.meipai.program

import android.view.View
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.guardlist.GuardListDialog
import com.teldafen.mobile.meipai.program.core.MPPopularityAndTimesEvent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.RxBus
import com.yymobile.core.channel.ChannelInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.MeipaiUserBackend

class MeipaiProgramInfoTest : MeipaiTestBase() {
    private val anchor = 9700L

    @After
    fun tearDown() {
        MeiPaiUserInfoCore.clearCache()
        MeipaiUserBackend.clear()
    }

    @Test
    fun barShowsTheAnchorAndPopularity() {
        MeipaiUserBackend.addUser(anchor, 19700, "节目主播").popularity = 123456
        val room = openRoom(channel = ChannelInfo(20101, 20102, "mp").apply { topMicUid = anchor })
        val view = room.component(MeiPaiProgramInfoComponent::class.java).view!!
        assertEquals("节目主播", view.findViewById<TextView>(R.id.mTxtAnchorName).text.toString())
        assertEquals("人气 12.34万", view.findViewById<TextView>(R.id.mTxtOnlineNum).text.toString())
        RxBus.getDefault().post(MPPopularityAndTimesEvent(888, 5))
        idle()
        assertEquals("人气 888", view.findViewById<TextView>(R.id.mTxtOnlineNum).text.toString())
    }

    @Test
    fun followButtonFollowsTheAnchorAndTheGuardEntryOpensTheGuardList() {
        MeipaiUserBackend.addUser(anchor, 19700, "节目主播")
        val room = openRoom(channel = ChannelInfo(20101, 20102, "mp").apply { topMicUid = anchor })
        val view = room.component(MeiPaiProgramInfoComponent::class.java).view!!
        view.findViewById<View>(R.id.mImgFollow).performClick()
        idle()
        assertTrue(MeipaiUserBackend.FOLLOWS.contains("$uid/$anchor"))
        view.findViewById<View>(R.id.mImgSouhuTianTuan).performClick()
        idle()
        assertTrue(room.supportFragmentManager.fragments.any { it is GuardListDialog })
    }
}
