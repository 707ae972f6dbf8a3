// Stand-in for the host's http layer: a download's progress.
package com.yy.mobile.http;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);
}
