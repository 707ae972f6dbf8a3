// Stand-in for the host's network helpers: asks the system whether a network is connected.
package com.yy.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNetToast(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        com.yy.mobile.ui.utils.SingleToastUtil.showToast("网络不给力，请稍后重试");
        return false;
    }

    /** The address of this device. */
    public static IpDnsInfo getIpDnsInfo() {
        IpDnsInfo info = new IpDnsInfo();
        try {
            info.ip = java.net.InetAddress.getLocalHost().getHostAddress();
        } catch (java.net.UnknownHostException e) {
            info.ip = java.net.InetAddress.getLoopbackAddress().getHostAddress();
        }
        return info;
    }

    public static class IpDnsInfo {
        public String ip = "";
    }
}
