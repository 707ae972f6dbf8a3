// Stand-in for the host's media framework: the base of a face detection fed by the camera preview;
// the host's camera asks it for the face points of the latest frame for its face effects.
package com.yy.mediaframework.facedetection;

import java.lang.ref.WeakReference;

public abstract class MobileFaceDetection {
    protected AccelerDirection mAcc;
    protected WeakReference<Object> mCallback;
    private boolean needFaceDetected = true;

    public void setPreviewFrameCallback(PreviewFrameCallback callback) {
        mCallback = new WeakReference<Object>(callback);
    }

    public boolean getNeedFaceDetected() {
        return needFaceDetected;
    }

    public void setNeedFaceDetected(boolean need) {
        needFaceDetected = need;
    }

    public abstract void init();

    public abstract void deInit();

    public abstract void setPreviewCallbackWithBuffer(int width, int height);

    public abstract FacePoints getFacePoint();

    public abstract FacePointInfo getCurrentFacePointInfo();

    public abstract void releaseFacePointInfo(FacePointInfo facePoint);

    public abstract void resetFaceLimit();

    public abstract void setFaceLimit(int limit);

    public abstract boolean isFaceDetectionInitiated();
}
