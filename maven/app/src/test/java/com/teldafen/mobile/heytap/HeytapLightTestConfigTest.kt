/*
 * Publishes config values to the fake ConfigServer and pulls LightTestData through Publess,
 * checking that the left margin is parsed from JSON and is 0 when the key is absent.
 */
package com.teldafen.mobile.heytap

import com.example.configcenter.ConfigServer
import com.example.configcenter.Publess
import com.teldafen.mobile.heytap.barrage.config.LightTestData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The heytap light-test config, pulled by the host's config-center client through the plugin's initializer. */
@RunWith(RobolectricTestRunner::class)
class HeytapLightTestConfigTest {

    @Test
    fun pullReadsTheLeftMarginOrKeepsTheDefault() {
        ConfigServer.publish("oppo-union", mapOf("oppo_light_left_margin" to "{\"left\":12}"))
        assertEquals(12, Publess.of(LightTestData::class.java).pull().blockingGet().left)
        // A value without left gives 0, not the earlier 12, so the second pull reads the new
        // config.
        ConfigServer.publish("oppo-union", mapOf("oppo_light_left_margin" to "{\"right\":3}"))
        assertEquals(0, Publess.of(LightTestData::class.java).pull().blockingGet().left)
    }
}
