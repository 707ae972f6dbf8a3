// Stand-in for the host's media flow management: the play state of an audience video stream.
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

public enum VideoPlayStatus {
    LOADING, PLAYING, STOP
}
