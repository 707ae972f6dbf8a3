/*
 * Friends tab of the targeted invite: only the request changes, to reqPkFriend. The list, status
 * texts and cleanup come from MeiPaiPKInviteRecommendFragment.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;

import io.reactivex.Single;

/**
 * 定向邀请-好友：与推荐页同样的列表，数据为好友
 */
public class MeiPaiPKInviteFriendFragment extends MeiPaiPKInviteRecommendFragment {

    @Override
    protected Single<? extends MeiPaiPkProtocols.PMeipaiPKListRsp> request(IMeiPaiPkCore core) {
        return core.reqPkFriend();
    }
}
