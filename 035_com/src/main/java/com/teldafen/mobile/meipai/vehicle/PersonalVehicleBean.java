package com.teldafen.mobile.meipai.vehicle;

import com.yy.mobile.util.DontProguardClass;

/**
 * 自己正在使用的座驾(座驾查询结果的 carInfo)
 */
@DontProguardClass
public class PersonalVehicleBean {
    /**
     * Four public string fields for the car in use, filled by whoever builds the bean.
     */
    public String carID;
    public String name;
    public String resUrl;
    public String action;
}
