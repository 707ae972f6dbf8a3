// Stand-in for the host OpenSDK's authorization listener (com.yy.open).
package com.yy.open;

import org.json.JSONObject;

public interface OnUIListener {
    void onComplete(JSONObject obj);

    void onCancel();

    void onError(UIError error);
}
