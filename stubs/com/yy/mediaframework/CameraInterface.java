// Stand-in for the host's camera (a device, not rebuilt): the open camera's facing, its info and the
// display rotation; preview frames go to the callback set with buffers, and handed-back buffers are
// kept for reuse.
package com.yy.mediaframework;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class CameraInterface {
    private static final CameraInterface INSTANCE = new CameraInterface();
    private CameraUtils.CameraFacing facing = CameraUtils.CameraFacing.FacingFront;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private int displayRotation;
    private Camera.PreviewCallback previewCallback;
    private final List<byte[]> buffers = new ArrayList<>();

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public CameraUtils.CameraFacing getCameraFacing() {
        return facing;
    }

    public void setCameraFacing(CameraUtils.CameraFacing facing) {
        this.facing = facing;
        cameraInfo.facing = facing == CameraUtils.CameraFacing.FacingFront
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraInfo.orientation = facing == CameraUtils.CameraFacing.FacingFront ? 270 : 90;
    }

    public Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public int getDisplayRotation() {
        return displayRotation;
    }

    public synchronized void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    public synchronized Camera.PreviewCallback getPreviewCallback() {
        return previewCallback;
    }

    public synchronized void addCallbackBuffer(byte[] buffer) {
        buffers.add(buffer);
    }
}
