/*
 * Tests IMeiPaiLiveTaskCore.queryAnchorTaskInfo against MeipaiTaskBackend, whose TASKS map holds
 * one JSON body per anchor uid. A stored body is parsed into AnchorTaskInfo, while a uid with no
 * entry ends the query with an IllegalStateException. query polls the main looper until the
 * observer holds a value or an error.
 */
package com.teldafen.mobile.meipai.task

import android.os.Looper
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.task.core.IMeiPaiLiveTaskCore
import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.yymobile.core.ICoreManagerBase
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.MeipaiTaskBackend

class MeipaiLiveTaskCoreTest : MeipaiTestBase() {
    override val uid = 2002L

    @Before
    fun setUp() {
        MeipaiTaskBackend.start()
    }

    @After
    fun tearDown() {
        MeipaiTaskBackend.TASKS.clear()
    }

    private fun query(anchorUid: Long): TestObserver<AnchorTaskInfo> {
        val observer = ICoreManagerBase.getCore(IMeiPaiLiveTaskCore::class.java).queryAnchorTaskInfo(anchorUid).test()
        repeat(100) {
            // There are 100 rounds of 20 ms, about 2 seconds. Once a value or an error has
            // arrived, the remaining rounds skip both the sleep and the idle.
            if (observer.valueCount() + observer.errorCount() == 0) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        return observer
    }

    @Test
    fun anchorTaskInfoIsQueriedAndParsed() {
        MeipaiTaskBackend.TASKS[2002L] = """{"anchor":{"nickname":"主播","anchorLevel":3,"exp":320,"nextExp":500},
            "giftTaskList":[{"id":1,"name":"收到10个玫瑰","progressText":"4/10","status":0}],
            "liveTaskList":[{"id":2,"name":"开播30分钟","progressText":"30/30","status":1}],
            "fanClubTask":{"result":0,"mincnt":10,"status":1}}"""

        val info = query(2002).assertNoErrors().values().single()

        assertEquals(3, info.anchor!!.anchorLevel)
        // nextExp 500 minus exp 320 leaves 180.
        assertEquals(180, info.anchor!!.nextExp - info.anchor!!.exp)
        assertEquals("4/10", info.giftTaskList!!.single().progressText)
        assertEquals(1, info.liveTaskList!!.single().status)
        // The JSON key mincnt is read into minCount as a Long.
        assertEquals(10L, info.fanClubTask!!.minCount)
    }

    @Test
    fun refusedTaskQueryEndsWithAnError() {
        // 3003 has no TASKS entry, so the backend refuses the query and the observer gets an error
        // with no value.
        query(3003).assertNoValues().assertError(IllegalStateException::class.java)
    }
}
