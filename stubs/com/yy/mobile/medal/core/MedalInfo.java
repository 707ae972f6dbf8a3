// Stand-in for the host's medal model.
package com.yy.mobile.medal.core;

public class MedalInfo {
    public String url;
}
