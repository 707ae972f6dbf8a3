/*
 * Plain bean for one barrage type. Every field is a string that defaults to empty, so the getters
 * return non-null values unless a setter is given null.
 */
package com.teldafen.mobile.meipai.danmaku;

/**
 * 一种弹幕类型(弹幕配置查询 onQueryBarrageConfig 返回的一项)
 */
public class BarrageTypeEntity {
    private String bs_id = "";
    private String bs_label = "";
    private String bs_style = "";
    /**
     * Priority, unit price and remaining count are also strings, so any numeric use needs parsing
     * first.
     */
    private String priority = "";
    private String gift_id = "";
    private String unit_price = "";
    private String remain_num = "";

    public String getBs_id() {
        return bs_id;
    }

    public void setBs_id(String bs_id) {
        this.bs_id = bs_id;
    }

    public String getBs_label() {
        return bs_label;
    }

    public void setBs_label(String bs_label) {
        this.bs_label = bs_label;
    }

    public String getBs_style() {
        return bs_style;
    }

    public void setBs_style(String bs_style) {
        this.bs_style = bs_style;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(String remain_num) {
        this.remain_num = remain_num;
    }

    /** 彩色弹幕(bs_style 为 "2") */
    public boolean isColorfulStyle() {
        // Comparing from the literal side means a null bs_style yields false instead of throwing.
        return "2".equals(bs_style);
    }

    @Override
    public String toString() {
        // priority is left out of this string.
        return "BarrageTypeEntity{bs_id=" + bs_id + ", bs_label=" + bs_label + ", bs_style=" + bs_style
                + ", gift_id=" + gift_id + ", unit_price=" + unit_price + ", remain_num=" + remain_num + "}";
    }
}
