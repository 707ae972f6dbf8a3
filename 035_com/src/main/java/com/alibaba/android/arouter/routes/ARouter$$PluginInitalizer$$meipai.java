/*
 * Gives the router this plugin's provider, interceptor and route-root indexes. Each getter builds
 * its object on demand, so a caller that wants the same index later must keep its own reference.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

/**
 * Gives this module's provider, interceptor and root indexes, with a new instance on every call.
 */
public class ARouter$$PluginInitalizer$$meipai implements IPluginInitalizer {
  @Override
  public IProviderGroup initProviderIndex() {
        // The provider index is built as the meipai-suffixed Providers class.
        IProviderGroup providerGroup = new ARouter$$Providers$$meipai();
        return providerGroup;
     }

  @Override
   public IInterceptorGroup initInterceptorsIndex() {
         // The interceptor index is built as the meipai-suffixed Interceptors class.
         IInterceptorGroup interceptorGroup = new ARouter$$Interceptors$$meipai();
         return interceptorGroup;
     }

  @Override
   public IRouteRoot initRootIndex() {
         // The route root is built as the meipai-suffixed Root class.
         IRouteRoot routeRoot = new ARouter$$Root$$meipai();
         return routeRoot;
     }
}
