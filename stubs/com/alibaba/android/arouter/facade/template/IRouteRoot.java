// Stand-in for the host's ARouter: a generated root table (group -> group tables).
package com.alibaba.android.arouter.facade.template;

import java.util.List;
import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes);
}
