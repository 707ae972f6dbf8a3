// Stand-in for the host's feedback: opens the customer-service center (a web page of the host).
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class MobileLiveFeedback {
    private MobileLiveFeedback() {
    }

    public static void gotoFeedbackServerCenter(Activity activity, int from, int type) {
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://kf.example/center?from=" + from + "&type=" + type)));
        }
    }
}
