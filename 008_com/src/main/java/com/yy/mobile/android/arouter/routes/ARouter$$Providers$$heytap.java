/*
 * Maps a service interface name to the RouteMeta of the class that provides it, so a lookup by
 * service type finds this provider.
 */
package com.yy.mobile.android.arouter.routes;

import com.teldafen.mobile.heytap.route.OPPersonalCardRouter;
import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$heytap implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A second call to loadInto overwrites this entry rather than adding another.
    providers.put("com.yy.mobile.android.arouter.facade.service.BusinessService", RouteMeta.build(RouteType.PROVIDER, OPPersonalCardRouter.class, "/HeyTap/PersonalCard", "HeyTap", null, -1, Integer.MIN_VALUE, "undefined"));
  }
}
