// Stand-in for the host's plugin center core: whether the plugin panel is open.
package com.yymobile.core.plugincenter;

public interface IPluginCenterCore {
    boolean isPluginContainerShow();
}
