// Stand-in for the host's router: an interceptor asked before a route is degraded (opened by uri).
package com.yy.mobile.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

public interface DegradeInterceptor {
    boolean intercept(Context context, Postcard postcard);
}
