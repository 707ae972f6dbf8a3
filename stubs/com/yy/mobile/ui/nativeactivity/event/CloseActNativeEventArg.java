// Stand-in for the host's native activity events: close a native activity panel.
package com.yy.mobile.ui.nativeactivity.event;

public class CloseActNativeEventArg {
    public String actName;

    @Override
    public String toString() {
        return "CloseActNativeEventArg(actName=" + actName + ")";
    }
}
