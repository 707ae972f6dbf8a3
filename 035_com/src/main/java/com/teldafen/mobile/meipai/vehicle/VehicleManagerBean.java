/*
 * Record of one entry to show. Every field is final and set once in the constructor. toString
 * nests the vehicle bean's own text.
 */
package com.teldafen.mobile.meipai.vehicle;

/**
 * 一次待展示的进场：主播、进场用户与其座驾信息
 */
public class VehicleManagerBean {
    public final long aid;
    public final long uid;
    public final String nick;
    /**
     * isIOS is kept as the int passed in; no value is checked here.
     */
    public final int isIOS;
    public final BroadcastVehicleBean vehicleBean;

    public VehicleManagerBean(long aid, long uid, String nick, int isIOS, BroadcastVehicleBean vehicleBean) {
        this.aid = aid;
        this.uid = uid;
        this.nick = nick;
        this.isIOS = isIOS;
        this.vehicleBean = vehicleBean;
    }

    @Override
    public String toString() {
        return "VehicleManagerBean{aid=" + aid + ", uid=" + uid + ", nick=" + nick + ", isIOS=" + isIOS + ", vehicleBean=" + vehicleBean + "}";
    }
}
