// Stand-in for the host's ARouter: a service that navigation(Class) hands out.
package com.alibaba.android.arouter.facade.template;

public interface IProvider {
}
