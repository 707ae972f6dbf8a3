/*
 * Registers LightTestData as the config named "OpLightTestDataConfig" under business code
 * "oppo-union". It uses a default-constructed LightTestData as the fallback and
 * OpLightTestDataConfig$Parser to build values from fetched data.
 */
package com.teldafen.mobile.heytap.barrage.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class OpLightTestDataConfig extends BaseConfig<LightTestData> {
    @Override
    protected LightTestData defaultValue() {
        return new LightTestData();
    }

    @Override
    public String getBssCode() {
        return mBassCode;
    }

    @Override
    public String getName() {
        return CONFIG_NAME;
    }

    private static final String CONFIG_NAME = "OpLightTestDataConfig";

    @Override
    public DataParser<LightTestData> dataParser() {
        return new OpLightTestDataConfig$Parser();
    }
    private final String mBassCode = "oppo-union";
}
