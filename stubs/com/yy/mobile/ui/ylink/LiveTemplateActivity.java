// Stand-in for the host's live template screen (the template container's activity).
package com.yy.mobile.ui.ylink;

import android.support.v4.app.FragmentActivity;

public class LiveTemplateActivity extends FragmentActivity {
}
