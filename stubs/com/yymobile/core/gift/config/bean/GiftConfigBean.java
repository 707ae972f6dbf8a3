// Stand-in for the host's gift config: a gift's business kind and attributes.
package com.yymobile.core.gift.config.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * Plain fields; toString shows id, name, business and price only.
 */
public class GiftConfigBean {
    public int giftid;
    public int business;
    public JSONObject attribute;

    public int payType;
    public int iconMob;
    public String description;
    public int grade;
    public int price;
    public String name;
    public List<AmountInfo> sendNums;
    public int iconGif;

    @Override
    public String toString() {
        return "GiftConfigBean{giftid=" + giftid + ", name=" + name + ", business=" + business + ", price=" + price + "}";
    }
}
