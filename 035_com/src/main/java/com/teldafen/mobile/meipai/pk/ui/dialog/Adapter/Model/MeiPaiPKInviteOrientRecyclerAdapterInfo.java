package com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model;

import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientRecyclerAdapter;

/**
 * 可邀请的用户：sex 1 男 0 女；countDown 为邀请等待的秒数
 */
public class MeiPaiPKInviteOrientRecyclerAdapterInfo {
    public long uid;
    public String imageURL;
    public String name;
    public int sex;
    public MeiPaiPKInviteOrientRecyclerAdapter.UserState userState = MeiPaiPKInviteOrientRecyclerAdapter.UserState.PK_START;
    public int countDown;
}
