// Stand-in for the host's media framework: camera helpers.
package com.yy.mediaframework;

public class CameraUtils {
    public enum CameraFacing {
        FacingFront,
        FacingBack
    }
}
