// Stand-in for the host's basic-function core: the room's report, clear-screen and brightness.
package com.yy.mobile.ui.basicfunction.uicore;

import android.app.Activity;

import java.util.Map;

public interface IBasicFunctionCore {
    /** The channel's report info (the room's report id suffix), or null outside a channel. */
    String getBasicFunctionInfo();

    void reportVericed(Activity activity, String reportId, String content, boolean needScreenshot,
                       boolean thirdReportSwitch, Map<String, String> extend, String accusationText);

    void hideScreenElementsView();

    void setLiveRoomBrightnessCache(int brightness);
}
