// Stand-in for the host's ARouter fork: a generated interceptor index.
package com.yy.mobile.android.arouter.facade.template;

public interface IInterceptorGroup {
}
