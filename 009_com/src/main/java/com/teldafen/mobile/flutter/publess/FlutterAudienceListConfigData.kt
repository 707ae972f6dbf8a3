/*
 * Holds the audience list count from the config center, bound to the audience_count key with
 * property vote.
 */
package com.teldafen.mobile.flutter.publess

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

@BssConfig(name = "FlutterAudienceList", bssCode = "vivo-union")
class FlutterAudienceListConfigData{

    /**
     * Stays 50 until a config value is applied.
     */
    @BssValue(key = "audience_count", property = "vote")
    var audienceListCount: Int = 50

    override fun toString(): String {
        return "audienceListCount => $audienceListCount"
    }

}
