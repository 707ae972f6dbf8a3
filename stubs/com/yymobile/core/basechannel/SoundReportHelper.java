// Stand-in for the host's room sound recorder (a device): the recording of the last timeToRecord ms
// is uploaded under the base URL with the current user's uid.
package com.yymobile.core.basechannel;

import com.yy.mobile.bizmodel.login.LoginUtil;

public final class SoundReportHelper {
    private static final SoundReportHelper INSTANCE = new SoundReportHelper();
    private static String baseUrl = "";

    public static SoundReportHelper getInstance() {
        return INSTANCE;
    }

    public static void voiceBaseUrl(String url) {
        baseUrl = url;
    }

    public static void timeToRecord(int millis) {
        // the recording length is the recorder's (a device); the URL does not carry it
    }

    public String getRecordUrl() {
        return baseUrl + LoginUtil.getUid();
    }
}
