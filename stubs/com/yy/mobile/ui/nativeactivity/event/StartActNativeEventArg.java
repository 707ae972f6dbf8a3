// Stand-in for the host's native activity events: open a native activity panel (a fragment class,
// or a view of the given size).
package com.yy.mobile.ui.nativeactivity.event;

import android.view.View;

import com.yy.mobile.ui.NativeActivityFragment;

public class StartActNativeEventArg {
    public String actName;
    public long priority;
    public Class<? extends NativeActivityFragment> actClz;
    public View actView;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "StartActNativeEventArg(actName=" + actName + ", actClz=" + actClz + ")";
    }
}
