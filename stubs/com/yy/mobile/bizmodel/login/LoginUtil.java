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

    /** The partner account's open id (the host's sign-in maps the YY uid to it). */
    public static String getUnionOpenId() {
        return uid > 0 ? "op_" + uid : null;
    }

    public static String getAccountName() {
        return uid > 0 ? String.valueOf(uid) : "";
    }

    /** The partner account's access token, from the host's sign-in. */
    public static io.reactivex.Single<com.yy.mobile.bizmodel.accesstoken.OauthToken> getUnionToken() {
        if (uid <= 0) {
            return io.reactivex.Single.error(new IllegalStateException("not logged in"));
        }
        return io.reactivex.Single.just(new com.yy.mobile.bizmodel.accesstoken.OauthToken(getUnionOpenId(), "token-" + uid));
    }

    /** Logged in, or the host's login dialog is shown (a toast here) and false returned. */
    public static boolean checkLoginStatus(android.content.Context context) {
        if (isLogined()) {
            return true;
        }
        com.yy.mobile.ui.utils.SingleToastUtil.showToast("请先登录");
        return false;
    }
}
