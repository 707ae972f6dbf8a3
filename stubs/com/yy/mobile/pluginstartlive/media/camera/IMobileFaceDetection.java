// Stand-in for the host's start-live camera: the face detection a partner plugin serves (through
// Darts) for the camera's face effects.
package com.yy.mobile.pluginstartlive.media.camera;

import android.content.Context;

import com.yy.mediaframework.facedetection.MobileFaceDetection;

public interface IMobileFaceDetection {
    MobileFaceDetection getFaceDetection(Context context);
}
