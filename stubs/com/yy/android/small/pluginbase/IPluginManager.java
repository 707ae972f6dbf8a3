// Stand-in for the host's plugin framework (small): the manager the host hands to each plugin.
package com.yy.android.small.pluginbase;

public interface IPluginManager {
}
