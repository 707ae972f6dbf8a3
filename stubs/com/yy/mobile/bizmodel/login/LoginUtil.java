// Stand-in for the host's login state: the account that the host's sign-in set.
package com.yy.mobile.bizmodel.login;

public final class LoginUtil {
    private static volatile long uid;

    private LoginUtil() {
    }

    /** Called by the host's sign-in when an account logs in (0: logged out). */
    public static void onLogin(long loginUid) {
        uid = loginUid;
    }

    public static long getUid() {
        return uid;
    }

    public static boolean isLogined() {
        return uid > 0;
    }
}
