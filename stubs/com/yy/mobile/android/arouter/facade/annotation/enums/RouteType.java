// Stand-in for the host's ARouter fork: the kinds of route targets.
package com.yy.mobile.android.arouter.facade.annotation.enums;

public enum RouteType {
    ACTIVITY, SERVICE, PROVIDER, FRAGMENT, UNKNOWN
}
