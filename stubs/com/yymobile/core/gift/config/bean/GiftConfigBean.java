// Stand-in for the host's gift config: one gift of the config.
package com.yymobile.core.gift.config.bean;

import org.json.JSONObject;

import java.util.List;

public class GiftConfigBean {
    public int giftid = -1;
    public int business;
    public int payType;
    public int iconMob;
    public String description;
    public int grade;
    public int price;
    public String name;
    public List<AmountInfo> sendNums;
    public int iconGif;
    public JSONObject attribute;

    @Override
    public String toString() {
        return "GiftConfigBean{giftid=" + giftid + ", name=" + name + ", business=" + business + ", price=" + price + "}";
    }
}
