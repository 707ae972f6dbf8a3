/*
 * Contract for the current user's privilege data. Current values come from getters, and updates
 * come through BehaviorSubject streams that replay the latest value to new subscribers. It also
 * sends colored danmu and keeps a cache of join-channel entries, which UserPrivilegePresent drains
 * and clears when its component initializes.
 */
package com.teldafen.mobile.heytap.privilege;

import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo;
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo;
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 贵族特权：当前用户的特权信息、弹幕颜色设置、发送彩色弹幕、进场通知。
 * (Java: callers read the info both as getUserPrivilegeInfo() and as userPrivilegeInfo)
 */
public interface IUserPrivilegeCore {
    UserPrivilegeInfo getUserPrivilegeInfo();

    Danmu.DanmuColorSettingResp getDanmuSettingRsp();

    BehaviorSubject<UserPrivilegeInfo> subscribeUserPrivilegeInfo();

    BehaviorSubject<Danmu.DanmuColorSettingResp> subscribeDanmuColorSetting();

    void requestUserPrivilege(UserPrivilegeInfo userPrivilegeInfo);

    Flowable<Danmu.SendDanmuResp> sendBarrage(String color, String message);

    void isUserPrivilegeComponentIsInit(boolean isInit);

    List<JoinChannelSVGAInfo> userJoinChannelCacheQueue();

    void clearJoinChannleCacheQueue();
}
