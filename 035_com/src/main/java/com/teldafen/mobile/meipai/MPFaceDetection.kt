/*
 * Supplies the camera's face detector by creating one MTMobileFaceDetectionWrapper on the first
 * request and returning that same object afterwards.
 */
package com.teldafen.mobile.meipai

import android.content.Context
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mediaframework.facedetection.MobileFaceDetection
import com.yy.mobile.pluginstartlive.media.camera.IMobileFaceDetection

/**
 * 美拍开播的人脸检测：相机使用美图人脸检测 [MTMobileFaceDetectionWrapper]
 */
@DartsRegister(dependent = IMobileFaceDetection::class)
class MPFaceDetection : IMobileFaceDetection {

    private var faceDetection: MTMobileFaceDetectionWrapper? = null

    /**
     * Synchronized so concurrent first calls create only one wrapper. Later calls ignore their
     * context argument and keep the first one.
     */
    @Synchronized
    override fun getFaceDetection(context: Context): MobileFaceDetection =
            faceDetection ?: MTMobileFaceDetectionWrapper(context).also { faceDetection = it }
}
