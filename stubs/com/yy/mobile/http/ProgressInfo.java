// Stand-in for the host's http library: bytes done of the total.
package com.yy.mobile.http;

public class ProgressInfo {
    public final long progress;
    public final long total;

    public ProgressInfo(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }
}
