/*
 * Row model for the invite lists, filled from one server user map by from.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model;

import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientRecyclerAdapter;
import com.yy.mobile.util.StringUtils;

import java.util.Map;

/**
 * 可邀请的用户：sex 1 男 0 女；countDown 为邀请等待的秒数
 */
public class MeiPaiPKInviteOrientRecyclerAdapterInfo {
    public long uid;
    public String imageURL;
    public String name;
    public int sex;
    public MeiPaiPKInviteOrientRecyclerAdapter.UserState userState = MeiPaiPKInviteOrientRecyclerAdapter.UserState.PK_START;
    /**
     * from never sets this, so it stays 0 until something else assigns it.
     */
    public int countDown;

    /** 服务端列表的一行（字符串 map）；safeParse 使缺失或非法的 uid、gender、status 不抛异常 */
    public static MeiPaiPKInviteOrientRecyclerAdapterInfo from(Map<String, String> user) {
        MeiPaiPKInviteOrientRecyclerAdapterInfo info = new MeiPaiPKInviteOrientRecyclerAdapterInfo();
        info.uid = StringUtils.safeParseLong(user.get("uid"));
        // Map.get returns null for a missing key, so imageURL and name can be null while the
        // numeric fields fall back through safeParse.
        info.imageURL = user.get("head_url");
        info.name = user.get("name");
        info.sex = StringUtils.safeParseInt(user.get("gender"));
        // from always sets userState from the status value, replacing the PK_START default.
        info.userState = MeiPaiPKInviteOrientRecyclerAdapter.UserState.init(StringUtils.safeParseInt(user.get("status")));
        return info;
    }
}
