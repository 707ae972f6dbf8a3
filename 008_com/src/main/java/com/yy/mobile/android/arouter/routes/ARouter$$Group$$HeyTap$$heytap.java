/*
 * Registers one provider route in a group map: loadInto stores its RouteMeta under the path key,
 * and getKeys returns that same path so the keys can be listed without filling a map.
 */
package com.yy.mobile.android.arouter.routes;

import com.teldafen.mobile.heytap.route.OPPersonalCardRouter;
import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$HeyTap$$heytap implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // put replaces any entry already stored under this key.
    atlas.put("/HeyTap/PersonalCard", RouteMeta.build(RouteType.PROVIDER, OPPersonalCardRouter.class, "/heytap/personalcard", "heytap", null, -1, Integer.MIN_VALUE, "undefined"));
  }

  public List getKeys() {
    List list = new ArrayList();
    list.add("/HeyTap/PersonalCard");
    return list;
  }
}
