package com.teldafen.mobile.meipai.facesticker

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.LevelOfEffect
import com.yy.mobile.pluginstartlive.component.cover.preview.core.StickerFilterCoreImpl
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MeipaiServiceBackend
import java.io.File

/** The anchor's face-sticker panel, opened the way the anchor toolbar opens it, over the sticker config page. */
@RunWith(RobolectricTestRunner::class)
class MeipaiFaceStickerTest {
    private lateinit var activity: LiveRoomActivity
    private val filter = ICoreManagerBase.getCore(IStickerFilterCore::class.java) as StickerFilterCoreImpl

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        MeipaiServiceBackend.start()
        MeipaiServiceBackend.CONFIGS[10011] = JSONArray()
                .put(sticker(2, "可爱", 21, 1)).put(sticker(2, "可爱", 22, 5)).put(sticker(1, "节日", 11, 1))
        activity = Robolectric.buildActivity(LiveRoomActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        MeipaiServiceBackend.clear()
        CommonPref.instance().putString("stickerList", "")
        filter.levels.clear()
        File(RuntimeEnvironment.getApplication().filesDir, "stickers").deleteRecursively()
        RxJavaPlugins.reset()
    }

    private fun sticker(category: Int, name: String, id: Int, sort: Int) = JSONObject().put("categoryId", "$category")
            .put("categoryName", name).put("id", id).put("image", "").put("sort", sort).put("stickerFile", "http://sticker.example/$id.zip")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** the config page comes over http on a worker thread, then on the main thread */
    private fun <T> await(done: () -> T?): T {
        repeat(100) {
            idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }

    private fun downloaded(id: Int) = File(RuntimeEnvironment.getApplication().filesDir, "stickers/$id").apply {
        parentFile.mkdirs()
        writeText("sticker $id")
    }

    private fun rows(panel: MeipaiFaceStickerComponent): RecyclerView {
        idle()
        val pager = panel.view!!.findViewById<ViewPager>(R.id.mViewPager)
        return panel.childFragmentManager.fragments.map { it as MeipaiFaceStickerListComponent }
                .first { it.arguments!!.getInt(MeipaiFaceStickerListComponent.STICKER_POS) == pager.currentItem }
                .view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
                .apply { measure(0, 0); layout(0, 0, 600, 600) }
    }

    @Test
    fun panelShowsTheGroupsAndAPickedStickerGoesOnTheCameraAndIntoMine() {
        val file = downloaded(22)
        val panel = MeipaiFaceStickerComponent.instance()
        panel.show(activity.supportFragmentManager, MeipaiFaceStickerComponent::class.java.name)
        idle()
        val tabs = panel.view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs)
        await { tabs.childCount.takeIf { it > 0 } }
        assertEquals(listOf("我的", "节日", "可爱"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        // 先显示第二页（第一个分类）：清除格 + 一个贴纸
        assertEquals(2, rows(panel).adapter!!.itemCount)

        panel.view!!.findViewById<ViewPager>(R.id.mViewPager).currentItem = 2
        val list = rows(panel)
        assertEquals(3, list.adapter!!.itemCount)
        // sort 大的在前：第一个贴纸是 22
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(file.path, filter.levels[LevelOfEffect.LOW])
        assertEquals(View.VISIBLE, rows(panel).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.img_sticker_face_choose).visibility)

        // “我的”里是用过的贴纸
        panel.view!!.findViewById<ViewPager>(R.id.mViewPager).currentItem = 0
        assertEquals(2, rows(panel).adapter!!.itemCount)

        rows(panel).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertNull(filter.levels[LevelOfEffect.LOW])
    }
}
