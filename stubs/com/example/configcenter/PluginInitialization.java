// Stand-in for the host's config center: a generated "<data class>$$Initializer" that registers
// the data class's config.
package com.example.configcenter;

import java.util.Map;

public interface PluginInitialization {
    void loadInto(Map<Class<?>, BaseConfig<?>> config);
}
