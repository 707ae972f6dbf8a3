/*
 * Runs the anchor-task screens end to end. TASKS in MeipaiTaskBackend and config pages in
 * MeipaiServiceBackend feed a room opened either as the anchor or as a viewer. TaskBroadcast
 * messages pushed through EntServer move the entry along and start the animation fragments, and
 * clicks open the detail dialog or the gift panel. Answers come over HTTP on worker threads, so
 * waitIdle sleeps and drains the main looper, and waitFor repeats that until a check holds.
 * tasks(giftDone) rewrites the anchor's task body between steps, so later queries see the changed
 * state.
 */
package com.teldafen.mobile.meipai.task

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskDetailComponent
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskEntryComponent
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskExpAnimComponent
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskUpgradeAnimComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.EntServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.MeipaiGiftBackend
import server.MeipaiServiceBackend
import server.MeipaiTaskBackend
import server.MeipaiUserBackend

/** The anchor task entry in the vacancy of the anchor room that the start action opens, its bubbles and the detail dialog, against the task and service stand-ins. */
class MeipaiLiveTaskScreensTest : MeipaiTestBase() {

    @Before
    fun setUp() {
        // both http stand-ins serve api.example; the service's starts last
        MeipaiTaskBackend.start()
        MeipaiServiceBackend.start()
        MeipaiGiftBackend.start()
    }

    @After
    fun tearDown() {
        MeipaiTaskBackend.TASKS.clear()
        MeipaiServiceBackend.clear()
        MeipaiUserBackend.clear()
    }

    /**
     * 25 rounds of 40 ms give about one second of real time for worker-thread answers to post to
     * the main looper.
     */
    private fun waitIdle() = repeat(25) {
        Thread.sleep(40)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * waitFor allows up to 100 waitIdle rounds. It returns quietly when time runs out, so a missed
     * condition shows up in the assertions that follow.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            waitIdle()
        }
    }

    private fun tasks(giftDone: Int) {
        // With giftDone 1 the rose task reads 10/10; any other value leaves it at 4/10. Its status
        // is giftDone either way. The rose task's exp of 20 is what the exp bubble later shows as
        // 经验+20.
        MeipaiTaskBackend.TASKS[2002L] = """{"anchor":{"nickname":"主播","anchorLevel":3,"exp":320,"nextExp":500},
            "giftTaskList":[{"id":1,"name":"收到10个玫瑰","progressText":"${if (giftDone == 1) "10" else "4"}/10","exp":20,"status":$giftDone},
                {"id":4,"name":"收到1个跑车","progressText":"0/1","exp":50,"status":0}],
            "liveTaskList":[{"id":2,"name":"开播30分钟","progressText":"12/30","exp":30,"status":0}],
            "fanClubTask":{"result":0,"mincnt":10,"status":0,"taskList":[{"id":3,"name":"新增5个粉丝","progressText":"1/5","status":0}]}}"""
    }

    /**
     * A getter, so each use gets a fresh ChannelInfo with 2002 on top mic; that uid is also the
     * TASKS key.
     */
    private val channel get() = ChannelInfo(66, 66, "meipai").apply { topMicUid = 2002 }

    @Test
    fun anchorEntryRollsTheCurrentTaskAndFollowsTheTaskBroadcasts() {
        // 2002 is both the signed-in user and the top-mic uid, so this is the anchor's own room.
        LoginUtil.onLogin(2002)
        tasks(0)
        // the nav config puts the task entry (show type 1) in the anchor's (show target 2) top-right vacancy
        MeipaiServiceBackend.CONFIGS[10004] = JSONArray().put(JSONObject().put("id", 1).put("showPosition", 2).put("showTarget", 2).put("showType", 1))
        MeipaiUserBackend.addUser(2002, 9002, "主播")
        val activity = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", anchor = true, channel = channel)
        // the bubbles remove themselves when their animation ends: their views and containers are kept as they are made
        val shown = mutableMapOf<Class<*>, View>()
        val containers = mutableMapOf<Class<*>, Int>()
        // Callbacks are registered only after the room is open, and with recursive false. They
        // record only fragments added to the activity's own manager whose views are created from
        // here on.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: android.support.v4.app.FragmentManager, f: android.support.v4.app.Fragment, v: View, state: android.os.Bundle?) {
                shown[f.javaClass] = v
                containers[f.javaClass] = (v.parent as View).id
            }
        }, false)
        val vacancy = activity.component(MeiPaiExtensibleVacancyComponent::class.java)
        val entry = { vacancy.childFragmentManager.fragments.filterIsInstance<MeiPaiLiveTaskEntryComponent>().firstOrNull() }
        // A non-empty task name means the first task query has answered and the entry has bound
        // it.
        waitFor { entry()?.view?.findViewById<TextView>(R.id.tv_task_name)?.text?.isNotEmpty() == true }
        val root = entry()!!.view!!
        assertEquals(View.VISIBLE, root.findViewById<LinearLayout>(R.id.ll_rolling_container).visibility)
        assertEquals("收到10个玫瑰", root.findViewById<TextView>(R.id.tv_task_name).text.toString())
        assertEquals("4/10", root.findViewById<TextView>(R.id.tv_task_progress).text.toString())
        // in the same run the service stand-in answers its own requests on api.example
        val users = MeiPaiUserInfoCore.requestListOfSimpleUserInfo(listOf(2002L)).test()
        waitFor { users.valueCount() + users.errorCount() > 0 }
        assertEquals("主播", users.values().single().single().nickname)

        // the gift task is done: its exp rises from the entry in the room's task layer, the next task takes its place
        tasks(1)
        // A type 1 broadcast for this anchor arrives after the body is rewritten. The entry then
        // finds the rose task done and rolls on to task 4.
        EntServer.broadcast(MeiPaiAnchorTask.TaskBroadcast().apply { anchorUid = 2002; type = 1 })
        waitFor { root.findViewById<TextView>(R.id.tv_task_name).text.toString() == "收到1个跑车" }
        assertEquals("经验+20", shown[MeiPaiLiveTaskExpAnimComponent::class.java]!!.findViewById<TextView>(R.id.tv_text).text.toString())
        // The exp bubble is placed in the room's task animation container, not in the vacancy.
        assertEquals(R.id.meipai_anchor_task_anim_component, containers[MeiPaiLiveTaskExpAnimComponent::class.java])
        assertEquals("收到1个跑车", root.findViewById<TextView>(R.id.tv_task_name).text.toString())

        // another anchor's broadcast is not ours; a level-up plays the upgrade
        EntServer.broadcast(MeiPaiAnchorTask.TaskBroadcast().apply { anchorUid = 2002; type = 5; level = 4 })
        waitFor { shown.containsKey(MeiPaiLiveTaskUpgradeAnimComponent::class.java) }
        EntServer.broadcast(MeiPaiAnchorTask.TaskBroadcast().apply { anchorUid = 3003; type = 5; level = 9 })
        waitIdle()
        // The later 3003 broadcast, with level 9, leaves the upgrade text at Lv.4.
        assertEquals("Lv.3 升级到 Lv.4", shown[MeiPaiLiveTaskUpgradeAnimComponent::class.java]!!.findViewById<TextView>(R.id.tv_task_upgrade_level).text.toString())

        // the entry opens the detail (beside it, in the vacancy's pages); the anchor sees her own lists without the help button
        root.findViewById<View>(R.id.fl_task_entry).performClick()
        // The detail is looked up in the entry's own fragment manager, the vacancy's child
        // manager, not in the activity's.
        val pages = entry()!!.fragmentManager!!
        waitFor { (pages.findFragmentByTag("MeiPaiLiveTaskDetailComponent")?.view?.findViewById<TextView>(R.id.tv_nick)?.text ?: "") != "" }
        val detail = pages.findFragmentByTag("MeiPaiLiveTaskDetailComponent") as MeiPaiLiveTaskDetailComponent
        val view = detail.view!!
        assertEquals("主播", view.findViewById<TextView>(R.id.tv_nick).text.toString())
        // 180 is nextExp 500 minus exp 320.
        assertEquals("距离下一级还差180经验", view.findViewById<TextView>(R.id.tv_upgrade_hints).text.toString())
        // The mincnt of 10 appears in the fan-club title.
        assertEquals("后援会（后援会人数>10人时开启）", view.findViewById<TextView>(R.id.tv_task_title).text.toString())
        // The gift list has two rows, for tasks 1 and 4. The fan-club list has one row, from
        // taskList.
        assertEquals(2, view.findViewById<RecyclerView>(R.id.rv_task_gift).adapter!!.itemCount)
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rv_task_fanclub).adapter!!.itemCount)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_help_ta).visibility)
    }

    @Test
    fun viewerDetailRetriesAFailedLoadAndLeadsToTheGiftPanel() {
        LoginUtil.onLogin(1001)
        // Viewer 1001 opens the detail before TASKS has any entry, so the first load fails and the
        // error tips show.
        val activity = openRoom(channel = channel)
        MeiPaiLiveTaskDetailComponent().show(activity.supportFragmentManager, "MeiPaiLiveTaskDetailComponent")
        waitIdle()
        val detail = activity.supportFragmentManager.findFragmentByTag("MeiPaiLiveTaskDetailComponent") as MeiPaiLiveTaskDetailComponent
        val view = detail.view!!
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_error_tips).visibility)

        tasks(0)
        // TASKS is filled first, so clicking the tips retries the load and this time gets the
        // body.
        view.findViewById<View>(R.id.tv_error_tips).performClick()
        waitIdle()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_content).visibility)
        val gifts = view.findViewById<RecyclerView>(R.id.rv_task_gift)
        // The RecyclerView creates rows only during layout, so it is measured and laid out at 1080
        // wide before its first child is read.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST))
        gifts.layout(0, 0, 1080, 900)
        assertEquals("收到10个玫瑰", gifts.getChildAt(0).findViewById<TextView>(R.id.tv_task_item_name).text.toString())

        // The help button, shown to viewers, opens GiftComponent in the activity's manager, after
        // which the detail is no longer added.
        view.findViewById<View>(R.id.tv_help_ta).performClick()
        waitIdle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("GiftComponent") as? GiftComponent)
        assertTrue(!detail.isAdded)
    }
}
