// Stand-in for the host's gift config: a gift's business kind and attributes.
package com.yymobile.core.gift.config.bean;

import org.json.JSONObject;

public class GiftConfigBean {
    public int giftid;
    public int business;
    public JSONObject attribute;
}
