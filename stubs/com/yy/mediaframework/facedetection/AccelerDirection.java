// Stand-in for the host's media framework: the device orientation from the accelerometer (a
// device; the phone stands upright: direction 0).
package com.yy.mediaframework.facedetection;

import android.content.Context;

public class AccelerDirection {
    private static volatile int direction;
    private boolean started;

    public AccelerDirection(Context context) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public static int getDirection() {
        return direction;
    }
}
