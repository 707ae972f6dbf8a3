// Stand-in for the host's channel SDK: the admin change notify (the users updated, and each one's roles by channel id).
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.live.ChannelUserStruct;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AdminChangeNotifyEventArgs {
    public final List<ChannelUserStruct> updates;
    public final Map<Long, TreeMap<Long, Integer>> addUsers;

    public AdminChangeNotifyEventArgs(List<ChannelUserStruct> updates, Map<Long, TreeMap<Long, Integer>> addUsers) {
        this.updates = updates;
        this.addUsers = addUsers;
    }
}
