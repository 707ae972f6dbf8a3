// Stand-in for the host's extensible vacancy slot: its key and its json (slot "position" 1 or 2,
// "showType", "imageUrl", "url").
package com.yy.mobile.ui.vacancy.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ExtensibleConfig {
    private final String key;
    private final JsonObject data;

    public ExtensibleConfig(String key, JsonObject data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public int getPosition() {
        JsonElement e = data.get("position");
        return e == null ? 1 : e.getAsInt();
    }

    public int getShowType() {
        JsonElement e = data.get("showType");
        return e == null ? 0 : e.getAsInt();
    }

    public String getImageUrl() {
        JsonElement e = data.get("imageUrl");
        return e == null ? null : e.getAsString();
    }

    public String getUrl() {
        JsonElement e = data.get("url");
        return e == null ? null : e.getAsString();
    }
}
