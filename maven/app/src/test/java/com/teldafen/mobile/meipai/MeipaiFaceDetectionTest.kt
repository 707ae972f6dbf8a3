/*
 * Checks the face detection that the plugin serves. The camera's preview callback feeds frames to
 * it, it runs them through the Meitu engine, and the effects read the result as face point info.
 * FACES_IN_VIEW is a shared static list that decides which faces the engine reports, so tearDown
 * clears it and also calls deInit. Frames are handled asynchronously, which is why detected()
 * polls instead of reading once. Detection finds nothing until init() and drops its last result on
 * deInit.
 */
package com.teldafen.mobile.meipai

import android.graphics.PointF
import android.hardware.Camera
import com.meitu.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.meitu.mtlab.MTAiInterface.MeituAiEngine
import com.yy.mediaframework.CameraInterface
import com.yy.mediaframework.facedetection.FacePointInfo
import com.yy.mediaframework.facedetection.MobileFaceDetection
import com.yy.mobile.pluginstartlive.media.camera.IMobileFaceDetection
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The camera's face detection that the Meipai plugin serves through Darts (registered by its initialize). */
class MeipaiFaceDetectionTest : MeipaiTestBase() {
    private lateinit var detection: MobileFaceDetection
    /**
     * 640 × 480 × 3 / 2 = 460800 bytes, the size of one 12-bit-per-pixel YUV 4:2:0 frame at the
     * preview size given to setPreviewCallbackWithBuffer.
     */
    private val frame = ByteArray(640 * 480 * 3 / 2)

    @Before
    fun setUp() {
        detection = ICoreManagerBase.getCore(IMobileFaceDetection::class.java).getFaceDetection(app)
        detection.setPreviewCallbackWithBuffer(640, 480)
    }

    @After
    fun tearDown() {
        detection.deInit()
        MeituAiEngine.FACES_IN_VIEW.clear()
    }

    private fun face(x: Float, y: Float) = MTFace().apply {
        // All 106 points share x, and each adds its index / 1000 to y, so point 33 sits at y +
        // 0.033 and any output value can be traced to its source index.
        facePoints = Array(106) { PointF(x, y + it / 1000f) }
        score = 0.9f
    }

    /** The camera hands a preview frame to the detection, then the effects ask for the face points. */
    private fun detected(): FacePointInfo {
        (CameraInterface.getInstance().previewCallback as Camera.PreviewCallback).onPreviewFrame(frame, Camera.open())
        // Polls every 10 ms for up to 5 s and fails with AssertionError if no point info appears
        // in that time.
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until) {
            detection.currentFacePointInfo?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no frame processed")
    }

    @Test
    fun faceInFrontOfTheCameraReachesTheEffectsAsSensePoints() {
        assertSame(detection, CameraInterface.getInstance().previewCallback)
        assertSame(detection, ICoreManagerBase.getCore(IMobileFaceDetection::class.java).getFaceDetection(app))
        detection.init()
        assertTrue(detection.isFaceDetectionInitiated)
        MeituAiEngine.FACES_IN_VIEW += face(0.5f, 0.25f)

        val info = detected()
        assertEquals(1, info.mFaceCount)
        val points = info.mFrameData.faceFrameDataArr[0].facePoints
        // 106 points, each with an x and a y value, give 212 floats.
        assertEquals(212, points.size)
        assertEquals(listOf(0.5f, 0.25f), listOf(points[0], points[1]))
        // 第 66 个值取美图的第 33 个点，最后两个值取第 70 个点
        assertEquals(0.25f + 33 / 1000f, points[67], 1e-6f)
        assertEquals(0.25f + 70 / 1000f, points[211], 1e-6f)
        assertEquals(0.9f, detection.facePoint.mScore)

        MeituAiEngine.FACES_IN_VIEW.clear()
        // With no faces in view, the next frame yields zero faces both in the returned info and in
        // facePoint.
        assertEquals(0, detected().mFaceCount)
        assertEquals(0, detection.facePoint.mFaceCount)
    }

    @Test
    fun framesBeforeInitOrAfterDeInitFindNoFace() {
        MeituAiEngine.FACES_IN_VIEW += face(0.5f, 0.25f)
        (CameraInterface.getInstance().previewCallback as Camera.PreviewCallback).onPreviewFrame(frame, Camera.open())
        // The pause gives any asynchronous handling time to run, so the null below means the frame
        // was ignored and not merely unfinished.
        Thread.sleep(50)
        assertNull(detection.currentFacePointInfo)
        assertFalse(detection.isFaceDetectionInitiated)

        detection.init()
        assertEquals(1, detected().mFaceCount)
        detection.deInit()
        assertFalse(detection.isFaceDetectionInitiated)
        assertNull(detection.currentFacePointInfo)
    }
}
