/*
 * Plain bean; VipUserArrivedDisplay picks the guard background when guard is above zero.
 */
package com.teldafen.mobile.meipai.gift.data.bean;

/**
 * 进场用户的勋章：守护类型(0 不是守护)
 */
public class Medals {
    private int guard;

    public int getGuard() {
        return guard;
    }

    public void setGuard(int guard) {
        this.guard = guard;
    }
}
