/*
 * Builds a GslbConfigData from the config-center map by reading the gslbSwitch field of the JSON
 * stored under the mp_gslb key. If the key is missing or the JSON fails to parse, the object is
 * returned as newly constructed.
 */
package com.teldafen.mobile.meipai.gslb;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GslbConfig$Parser implements DataParser<GslbConfigData> {
	@Override
	public GslbConfigData parse(Map<String, String> config) {
		Publess.gson();
		GslbConfigData gslbConfigData = new GslbConfigData();
		String gslb = config.get("mp_gslb");
		if (gslb != null) {
			try {
				JSONObject json = new JSONObject(gslb);
				// getString also turns a JSON number into text, so both "1" and 1 give Integer 1.
				Integer gslbSwitch = Integer.valueOf(json.getString("gslbSwitch"));
				gslbConfigData.setGslbSwitch(gslbSwitch);
			} catch (JSONException e) {
				Publess.logger().e(e);
			}
		}
		return gslbConfigData;
	}
}
