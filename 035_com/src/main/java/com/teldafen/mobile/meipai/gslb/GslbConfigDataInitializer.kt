/*
 * Registers a GslbConfig object under the GslbConfigData class key in the map passed to loadInto.
 */
package com.teldafen.mobile.meipai.gslb

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `GslbConfigData$$Initializer` : PluginInitialization {

	override fun loadInto(config: MutableMap<Class<*>, BaseConfig<*>>) {
		config[GslbConfigData::class.java] = GslbConfig()
	}

}
