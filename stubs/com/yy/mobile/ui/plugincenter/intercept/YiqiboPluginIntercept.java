// Stand-in for the host's plugin center spdt expect: the partner's co-streaming ("一起播") entry.
package com.yy.mobile.ui.plugincenter.intercept;

import android.support.v4.app.FragmentActivity;

public interface YiqiboPluginIntercept {
    /** The plugin center entry's name. */
    String YIQIBO = "一起播";

    void showYiqiboEntry(FragmentActivity activity);
}
