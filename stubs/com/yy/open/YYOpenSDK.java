// Stand-in for the host OpenSDK (com.yy.open): authorize() asks the authorizing app on the device
// (an activity for ACTION_AUTHORIZE) for a login of appid; the JSON it returns under "result"
// reaches the listener through handleActivityResult.
package com.yy.open;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class YYOpenSDK {
    public static final String ACTION_AUTHORIZE = "com.yy.open.action.AUTHORIZE";
    public static final int REQUEST_AUTHORIZE = 0x5959;

    private final String appid;
    private IYYOpenLog log;

    private YYOpenSDK(String appid) {
        this.appid = appid;
    }

    public static YYOpenSDK createInstance(Context context, String appid) {
        return new YYOpenSDK(appid);
    }

    public void setLogDelegate(IYYOpenLog log) {
        this.log = log;
    }

    public void authorize(Activity activity, OnUIListener listener) {
        try {
            activity.startActivityForResult(new Intent(ACTION_AUTHORIZE).putExtra("appid", appid), REQUEST_AUTHORIZE);
            if (log != null) log.info("YYOpenSDK", "authorize appid = " + appid);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UIError("no app can authorize"));
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, OnUIListener listener) {
        if (requestCode != REQUEST_AUTHORIZE) return false;
        String result = data == null ? null : data.getStringExtra("result");
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (result == null) {
            listener.onError(new UIError("empty result"));
        } else {
            try {
                listener.onComplete(new JSONObject(result));
            } catch (JSONException e) {
                if (log != null) log.error("YYOpenSDK", "bad result " + e);
                listener.onError(new UIError("bad result"));
            }
        }
        return true;
    }
}
