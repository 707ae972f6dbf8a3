// Stand-in for the host's media SDK wrapper: how a video fills its view.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoScaleMode {
    CLIP_TO_BOUNDS
}
