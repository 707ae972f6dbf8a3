// Stand-in for the host's ARouter fork: a plugin's generated indexes, handed to addPluginRouteMap.
package com.yy.mobile.android.arouter.facade.template;

public interface IPluginInitalizer {
    IProviderGroup initProviderIndex();

    IInterceptorGroup initInterceptorsIndex();

    IRouteRoot initRootIndex();
}
