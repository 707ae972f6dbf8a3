// Stand-in for the host's medal model.
package com.yy.mobile.medal.core;

public class MedalInfo {
    public String url;
    public String name;
    public String logo;
    public long level;
    public boolean isWearable;
    public java.util.Map<String, Object> extend = new java.util.HashMap<>();
}
