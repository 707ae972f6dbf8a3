/*
 * Builds the audience list config from a config map by reading the JSON under the vote key and
 * taking its audience_count as an integer.
 */
package com.teldafen.mobile.flutter.publess;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterAudienceList$Parser implements DataParser<FlutterAudienceListConfigData> {

    @Override
    public FlutterAudienceListConfigData parse(Map<String, String> map) {
        Publess.gson();
        FlutterAudienceListConfigData entity = new FlutterAudienceListConfigData();
        String jsonStr = map.get("vote");
        // With no vote entry the entity keeps its default values.
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String count = json.getString("audience_count");
                // For example {"audience_count":"20"} sets the count to 20.
                entity.setAudienceListCount(Integer.valueOf(count));
            } catch (JSONException e) {
                Publess.logger().e(e);
            }
        }
        return entity;
    }
}
