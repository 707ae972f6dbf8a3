// Stand-in for the host's config center (Publess): a plugin's generated list of its configs.
package com.example.configcenter;

import java.util.Map;

public interface PluginInitialization {
    void loadInto(Map<Class<?>, BaseConfig<?>> config);
}
