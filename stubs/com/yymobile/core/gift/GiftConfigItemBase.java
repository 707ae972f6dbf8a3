// Stand-in for the host's gift config: one gift of the config.
package com.yymobile.core.gift;

public class GiftConfigItemBase {
    public int type;
    public String name = "";
    public String iconPath = "";
}
