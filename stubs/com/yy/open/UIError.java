// Stand-in for the host OpenSDK's authorization error (com.yy.open).
package com.yy.open;

public class UIError {
    public final String desc;

    public UIError(String desc) {
        this.desc = desc;
    }
}
