// Stand-in for the host's ARouter fork: a generated root index (group name -> group classes).
package com.yy.mobile.android.arouter.facade.template;

import java.util.List;
import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes);
}
