/*
 * Adds the HeyTap group class to the root map, appending to any list already stored under that
 * group name.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARouter$$Root$$heytap implements IRouteRoot {
  @Override
  public void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes) {
    List<Class<? extends IRouteGroup>> list = routes.get("HeyTap");
    if(list == null){
        list = new ArrayList<>();
    }
    // There is no duplicate check, so each call appends the class again.
    list.add(ARouter$$Group$$HeyTap$$heytap.class);
    routes.put("HeyTap", list);
  }
}
