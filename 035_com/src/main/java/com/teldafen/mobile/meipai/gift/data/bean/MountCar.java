/*
 * Plain bean for a mount. VipUserArrivedDisplay puts action and name into the arrival text when an
 * event carries a mount.
 */
package com.teldafen.mobile.meipai.gift.data.bean;

/**
 * 进场座驾：id、名称、动作文案与本地特效资源目录
 */
public class MountCar {
    private int id;
    private String name;
    private String action;
    private String resource;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
