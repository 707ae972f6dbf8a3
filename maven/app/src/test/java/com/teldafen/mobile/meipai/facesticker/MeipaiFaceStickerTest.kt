/*
 * Covers the anchor's face-sticker panel end to end. setUp serves three stickers in two categories
 * as service config 10011 and opens an anchor room. The test checks the panel's tabs and grids and
 * a pick that sets the LOW effect level to the sticker's downloaded file. It then checks that
 * camera face detection passes a detected face on, that the used sticker appears under the first
 * tab, and that the clear cell removes the effect. tearDown clears the config, the saved
 * stickerList pref, the effect levels, the stickers directory and the injected faces.
 */
package com.teldafen.mobile.meipai.facesticker

import android.graphics.PointF
import android.hardware.Camera
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.teldafen.mobile.meipai.MeipaiTestBase
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorInteractiveComponent
import com.meitu.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.meitu.mtlab.MTAiInterface.MeituAiEngine
import com.yy.mediaframework.CameraInterface
import com.yy.mobile.pluginstartlive.media.camera.IMobileFaceDetection
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.LevelOfEffect
import com.yy.mobile.pluginstartlive.component.cover.preview.core.StickerFilterCoreImpl
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import server.MeipaiServiceBackend
import java.io.File

/** The anchor's face-sticker panel, opened from the anchor room's toolbar, over the sticker config page. */
class MeipaiFaceStickerTest : MeipaiTestBase() {
    private lateinit var activity: LiveRoomActivity
    private val filter = ICoreManagerBase.getCore(IStickerFilterCore::class.java) as StickerFilterCoreImpl

    @Before
    fun setUp() {
        MeipaiServiceBackend.start()
        MeipaiServiceBackend.CONFIGS[10011] = JSONArray()
                .put(sticker(2, "可爱", 21, 1)).put(sticker(2, "可爱", 22, 5)).put(sticker(1, "节日", 11, 1))
        activity = openRoom("START_MEIPAI_ANCHOR_ACTION", "LiveFormal", anchor = true)
    }

    @After
    fun tearDown() {
        MeipaiServiceBackend.clear()
        CommonPref.instance().putString("stickerList", "")
        filter.levels.clear()
        File(RuntimeEnvironment.getApplication().filesDir, "stickers").deleteRecursively()
        MeituAiEngine.FACES_IN_VIEW.clear()
    }

    private fun sticker(category: Int, name: String, id: Int, sort: Int) = JSONObject().put("categoryId", "$category")
            .put("categoryName", name).put("id", id).put("image", "").put("sort", sort).put("stickerFile", "http://sticker.example/$id.zip")

    /** the config page comes over http on a worker thread, then on the main thread */
    private fun <T> await(done: () -> T?): T {
        // Up to 100 tries 50 ms apart, about five seconds, idling before each check.
        repeat(100) {
            idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no answer")
    }

    /**
     * The file's path under filesDir/stickers/<id> is what the filter is expected to receive once
     * that sticker is picked.
     */
    private fun downloaded(id: Int) = File(RuntimeEnvironment.getApplication().filesDir, "stickers/$id").apply {
        parentFile.mkdirs()
        writeText("sticker $id")
    }

    private fun rows(panel: MeipaiFaceStickerComponent): RecyclerView {
        idle()
        val pager = panel.view!!.findViewById<ViewPager>(R.id.mViewPager)
        // The list fragment for the pager's current page is found by its STICKER_POS argument;
        // measuring and laying out at 600 by 600 makes the view holders exist for the clicks.
        return panel.childFragmentManager.fragments.map { it as MeipaiFaceStickerListComponent }
                .first { it.arguments!!.getInt(MeipaiFaceStickerListComponent.STICKER_POS) == pager.currentItem }
                .view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
                .apply { measure(0, 0); layout(0, 0, 600, 600) }
    }

    @Test
    fun panelShowsTheGroupsAndAPickedStickerGoesOnTheDetectedFaceAndIntoMine() {
        val file = downloaded(22)
        activity.component(MeiPaiAnchorInteractiveComponent::class.java).view!!.findViewById<View>(R.id.meipai_sticker_button).performClick()
        idle()
        val panel = activity.supportFragmentManager.findFragmentByTag(MeipaiFaceStickerComponent::class.java.name) as MeipaiFaceStickerComponent
        val tabs = panel.view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs)
        await { tabs.childCount.takeIf { it > 0 } }
        // The mine tab comes first, then category 1, then category 2.
        assertEquals(listOf("我的", "节日", "可爱"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        // 先显示第二页（第一个分类）：清除格 + 一个贴纸
        assertEquals(2, rows(panel).adapter!!.itemCount)

        panel.view!!.findViewById<ViewPager>(R.id.mViewPager).currentItem = 2
        val list = rows(panel)
        // The category 2 page holds the clear cell plus stickers 22 and 21, so 3 items.
        assertEquals(3, list.adapter!!.itemCount)
        // sort 大的在前：第一个贴纸是 22
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // Position 1 is sticker 22, so its downloaded file becomes the LOW level and its row shows
        // the chosen mark.
        assertEquals(file.path, filter.levels[LevelOfEffect.LOW])
        assertEquals(View.VISIBLE, rows(panel).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.img_sticker_face_choose).visibility)
        // 相机的人脸检测把检测到的脸交给贴纸特效
        val detection = ICoreManagerBase.getCore(IMobileFaceDetection::class.java).getFaceDetection(activity)
        // A 640 by 480 preview; the frame passed below is 640 * 480 * 3 / 2 = 460,800 bytes, 1.5
        // bytes per pixel.
        detection.setPreviewCallbackWithBuffer(640, 480)
        detection.init()
        // One face with all 106 points at (0.5, 0.25) is put in view, so the first point read back
        // from the frame data must be 0.5.
        MeituAiEngine.FACES_IN_VIEW += MTFace().apply { facePoints = Array(106) { PointF(0.5f, 0.25f) } }
        (CameraInterface.getInstance().previewCallback as Camera.PreviewCallback).onPreviewFrame(ByteArray(640 * 480 * 3 / 2), Camera.open())
        assertEquals(0.5f, await { detection.currentFacePointInfo }.mFrameData.faceFrameDataArr[0].facePoints[0])
        detection.deInit()

        // “我的”里是用过的贴纸
        panel.view!!.findViewById<ViewPager>(R.id.mViewPager).currentItem = 0
        // The mine tab now holds the clear cell and sticker 22, the one just used.
        assertEquals(2, rows(panel).adapter!!.itemCount)

        // Position 0 is the clear cell; clicking it removes the LOW effect level.
        rows(panel).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertNull(filter.levels[LevelOfEffect.LOW])
    }
}
