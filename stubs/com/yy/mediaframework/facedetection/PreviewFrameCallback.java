// Stand-in for the host's media framework: receives each camera preview frame.
package com.yy.mediaframework.facedetection;

import android.hardware.Camera;

public interface PreviewFrameCallback {
    void onPreviewFrameAvailable(byte[] data, Camera camera);
}
