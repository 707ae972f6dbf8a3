/*
 * Hands out this module's index objects, creating a new provider group and a new root group on
 * each call and supplying no interceptor group.
 */
package com.yy.mobile.android.arouter.routes;

import com.yy.mobile.android.arouter.facade.template.IInterceptorGroup;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.facade.template.IProviderGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;

public class ARouter$$PluginInitalizer$$heytap implements IPluginInitalizer {
  @Override
  public IProviderGroup initProviderIndex() {
        IProviderGroup providerGroup = new ARouter$$Providers$$heytap();
        return providerGroup;
     }

  @Override
   public IInterceptorGroup initInterceptorsIndex() {
         // Returns null rather than an empty group, so this module supplies no interceptor index.
         return null;
     }

  @Override
   public IRouteRoot initRootIndex() {
         IRouteRoot routeRoot = new ARouter$$Root$$heytap();
         return routeRoot;
     }
}
