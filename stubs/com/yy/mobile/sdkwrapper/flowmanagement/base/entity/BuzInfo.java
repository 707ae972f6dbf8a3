// Stand-in for the media SDK's business tag of a published stream (0: plain live).
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class BuzInfo {
    public final int buzId;

    public BuzInfo() {
        this(0);
    }

    public BuzInfo(int buzId) {
        this.buzId = buzId;
    }
}
