/*
 * Config bean for the GSLB switch, read from the meipai-union BSS config.
 */
package com.teldafen.mobile.meipai.gslb

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

@BssConfig(name = "GslbConfig", bssCode = "meipai-union")
class GslbConfigData {
	/**
	 * Defaults to -1 until a configured value is set.
	 */
	@BssValue(property = "mp_gslb", key = "gslbSwitch")
	var gslbSwitch: Int = -1

	override fun toString(): String {
		return "gslbSwitch = $gslbSwitch"
	}
}
