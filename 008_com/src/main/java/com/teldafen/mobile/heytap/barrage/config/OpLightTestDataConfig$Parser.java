/*
 * Turns one JSON entry of a config key/value map into a LightTestData by reading its "left" field
 * as an Integer. If the key is absent or the JSON cannot be read, it returns a LightTestData built
 * with its default constructor.
 */
package com.teldafen.mobile.heytap.barrage.config;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpLightTestDataConfig$Parser implements DataParser<LightTestData> {
    private static final String KEYBASEMGR = "oppo_light_left_margin";

    @Override
    public LightTestData parse(Map<String, String> data) {
        Publess.gson();
        LightTestData values = new LightTestData();
        String subapp_combined = data.get(KEYBASEMGR);
        if (subapp_combined != null) {
            try {
                JSONObject jsonObject = new JSONObject(subapp_combined);
                // getString accepts "12" or 12 and yields "12", which becomes 12. Only
                // JSONException is caught, so a non-integer "left" makes Integer.valueOf throw
                // NumberFormatException to the caller.
                Integer left = Integer.valueOf(jsonObject.getString("left"));
                values.parse(left);
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return values;
    }

}
