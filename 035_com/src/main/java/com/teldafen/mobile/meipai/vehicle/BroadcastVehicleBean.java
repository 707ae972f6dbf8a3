/*
 * Carries the entry broadcast's nickname, level, entry and guard types, and car fields as public
 * fields, with no checks on their values. toString prints all eight fields, and a null string
 * shows as "null".
 */
package com.teldafen.mobile.meipai.vehicle;

import com.yy.mobile.util.DontProguardClass;

/**
 * 进场广播带的座驾与身份信息(以 JSON 放在进频道广播的 biz 中)
 * enterType: 0 普通, 1 高等级(16级及以上), 2 守护
 */
@DontProguardClass
public class BroadcastVehicleBean {
    public String nickName;
    public int userLevel;
    public int enterType;
    public int guardType;
    public int userCarId;
    public String userCarName;
    public String userCarUrl;
    public String userCarAction;

    @Override
    public String toString() {
        return "BroadcastVehicleBean{nickName=" + nickName + ", userLevel=" + userLevel + ", enterType=" + enterType
                + ", guardType=" + guardType + ", userCarId=" + userCarId + ", userCarName=" + userCarName
                + ", userCarUrl=" + userCarUrl + ", userCarAction=" + userCarAction + "}";
    }
}
