/*
 * Holds one integer, left, which parse sets from the value its BssValue annotation names; toString
 * prints it.
 */
package com.teldafen.mobile.heytap.barrage.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

@BssConfig(name = "OpLightTestDataConfig", bssCode = "oppo-union")
class LightTestData {

    var left: Int = 0

    /**
     * Each call overwrites left, so the last value passed wins.
     */
    @BssValue(property = "oppo_light_left_margin", key = "left")
    fun parse(config: Int) {
        left = config
    }

    override fun toString(): String {
        return "LightTestData{" +
                "left=" + left +
                '}'
    }

}
