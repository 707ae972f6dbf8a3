// Stand-in for the host's channel model: the admins of the current channel (uids, and their infos by uid).
package com.yymobile.core.channel;

import android.util.LongSparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelAdminListInfo {
    public final List<Long> channelAdminList = new CopyOnWriteArrayList<>();
    public final LongSparseArray<AdminInfo> channelAdminMap = new LongSparseArray<>();
}
