/*
 * Declares the FlutterAudienceList config under business code vivo-union, falling back to an empty
 * FlutterAudienceListConfigData and decoding fetched values with FlutterAudienceList$Parser.
 */
package com.teldafen.mobile.flutter.publess;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class FlutterAudienceList extends BaseConfig<FlutterAudienceListConfigData> {
    @Override
    protected FlutterAudienceListConfigData defaultValue() {
        // A new instance is made on each call, so callers never share one default object.
        return new FlutterAudienceListConfigData();
    }

    @Override
    public String getBssCode() {
        return "vivo-union";
    }

    @Override
    public String getName() {
        return "FlutterAudienceList";
    }

    @Override
    public DataParser<FlutterAudienceListConfigData> dataParser() {
        return new FlutterAudienceList$Parser();
    }
}
