/*
 * Holds the latest call-gift state taken from a reply. update marks that a reply arrived even when
 * its code is nonzero, but copies the fields only on code 0, so a failed first reply leaves
 * allowGetCount at its starting -1. setUserGiftNum lets callers change the held count between
 * replies.
 */
package com.teldafen.mobile.meipai.popularity.model;

import com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiProtocols;

/**
 * 人气礼物的当前状态：礼物 id、持有数、今日还可领取的次数，以及是否已有回包。
 */
public class PopularityGiftModel {
    public int giftId;
    public int userGiftNum;
    private int allowGetCount = -1;
    private boolean requestIsCallBack;

    public void update(MeiPaiCallApiProtocols.MeiPaiCallInfoRsp resp) {
        requestIsCallBack = true;
        if (resp.getCode() != 0) {
            return;
        }
        giftId = resp.getGiftId();
        userGiftNum = resp.getUserGiftNum();
        allowGetCount = resp.getAllowGetCount();
    }

    public int getGiftId() {
        return giftId;
    }

    public int getUserGiftNum() {
        return userGiftNum;
    }

    public void setUserGiftNum(int userGiftNum) {
        this.userGiftNum = userGiftNum;
    }

    public int getAllowGetCount() {
        return allowGetCount;
    }

    public boolean isRequestIsCallBack() {
        return requestIsCallBack;
    }
}
