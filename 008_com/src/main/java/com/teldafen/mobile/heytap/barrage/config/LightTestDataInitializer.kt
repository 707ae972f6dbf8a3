/*
 * Maps the LightTestData class to a new OpLightTestDataConfig in the given map, replacing any
 * earlier entry for that class.
 */
package com.teldafen.mobile.heytap.barrage.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `LightTestData$$Initializer` : PluginInitialization {

    override fun loadInto(config: MutableMap<Class<*>, BaseConfig<*>>) {
        config[LightTestData::class.java] = OpLightTestDataConfig()
    }
}
