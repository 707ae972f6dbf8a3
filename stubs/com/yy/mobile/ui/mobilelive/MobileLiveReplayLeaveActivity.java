// Stand-in for the host's replay "live has left" screen: shows the info handed in its extra.
package com.yy.mobile.ui.mobilelive;

import android.support.v4.app.FragmentActivity;

public class MobileLiveReplayLeaveActivity extends FragmentActivity {
    public static final String MOBILE_LIVE_LEAVE_INFO_KEY = "mobile_live_leave_info";
}
