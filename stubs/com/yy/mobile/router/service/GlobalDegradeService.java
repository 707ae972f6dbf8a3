// Stand-in for the host's router: the degrade service, which asks its interceptors in turn before it
// opens a route by uri; the first that takes the route ends the walk.
package com.yy.mobile.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GlobalDegradeService {
    private static final List<DegradeInterceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    private GlobalDegradeService() {
    }

    public static void addDegradeInterceptor(DegradeInterceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    /** True when an interceptor took the route. */
    public static boolean onLost(Context context, Postcard postcard) {
        for (DegradeInterceptor interceptor : INTERCEPTORS) {
            if (interceptor.intercept(context, postcard)) {
                return true;
            }
        }
        return false;
    }
}
