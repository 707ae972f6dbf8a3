/*
 * Registers FlutterAudienceList as the config for FlutterAudienceListConfigData.
 */
package com.teldafen.mobile.flutter.publess

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `FlutterAudienceListConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(config: MutableMap<Class<*>, BaseConfig<*>>) {
        // Assigning replaces any config already stored under this key.
        config[FlutterAudienceListConfigData::class.java] = FlutterAudienceList()
    }
}
