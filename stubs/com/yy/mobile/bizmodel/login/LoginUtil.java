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

    private static volatile com.yy.mobile.bizmodel.accesstoken.OauthToken unionToken;

    /** Called by the host's sign-in when the partner account (open id, access token) is known (null: none). */
    public static void onUnionLogin(com.yy.mobile.bizmodel.accesstoken.OauthToken token) {
        unionToken = token;
    }

    public static String getUnionOpenId() {
        com.yy.mobile.bizmodel.accesstoken.OauthToken token = unionToken;
        return token == null ? null : token.getOpenId();
    }

    /** The partner token of the signed-in account; an error when there is none. */
    public static io.reactivex.Single<com.yy.mobile.bizmodel.accesstoken.OauthToken> getUnionToken() {
        com.yy.mobile.bizmodel.accesstoken.OauthToken token = unionToken;
        return token == null ? io.reactivex.Single.<com.yy.mobile.bizmodel.accesstoken.OauthToken>error(
                new IllegalStateException("no partner token")) : io.reactivex.Single.just(token);
    }

    public static String getAccountName() {
        return uid > 0 ? String.valueOf(uid) : "";
    }

    /** Logged in, or the host's login dialog is shown (a toast here) and false returned. */
    public static boolean checkLoginStatus(android.content.Context context) {
        if (isLogined()) {
            return true;
        }
        com.yy.mobile.ui.utils.SingleToastUtil.showToast("请先登录");
        return false;
    }

    /** The host's login dialog (a toast here). */
    public static void showLoginDialog(android.content.Context context) {
        com.yy.mobile.ui.utils.SingleToastUtil.showToast("请先登录");
    }

    /** The signed-in account's profile as the host's user core holds it (null when logged out). */
    public static com.yymobile.core.user.UserInfo getCurrentAccount() {
        return isLogined() ? com.yymobile.core.ICoreManagerBase.getCore(com.yymobile.core.user.IUserCore.class).getCacheLoginUserInfo() : null;
    }
}
