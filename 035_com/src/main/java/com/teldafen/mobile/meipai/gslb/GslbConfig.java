/*
 * Describes the config entry named GslbConfig under business code meipai-union. GslbConfig$Parser
 * parses its data, and an empty GslbConfigData serves as the default value.
 */
package com.teldafen.mobile.meipai.gslb;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class GslbConfig extends BaseConfig<GslbConfigData> {
    public DataParser<GslbConfigData> dataParser() {
        return new GslbConfig$Parser();
    }

    public String getBssCode() {
        return "meipai-union";
    }

    public String getName() {
        return "GslbConfig";
    }

    @Override
    protected GslbConfigData defaultValue() {
        return new GslbConfigData();
    }
}
