// Stand-in for the host's channel link core and its media link: joining a channel sets it current
// at once (In_Channel) and posts the join event on the bus; leaving posts the leave event.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelMessage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

public class ChannelLinkCoreImp implements IChannelLinkCoreEx {
    private ChannelInfo currentChannelInfo;
    private ChannelState channelState = ChannelState.No_Channel;

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    @Override
    public ChannelState getChannelState() {
        return channelState;
    }

    @Override
    public void joinChannel(ChannelInfo info) {
        if (channelState != ChannelState.No_Channel) {
            leaveChannel();
        }
        channelState = ChannelState.Entering_Channel;
        currentChannelInfo = info;
        channelSitOwner = 0;
        currentChannelAdminListInfo = new com.yymobile.core.channel.ChannelAdminListInfo();
        channelState = ChannelState.In_Channel;
        liveKitJoinChannel(info.topSid, info.subSid, null);
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(info));
    }

    @Override
    public void leaveChannel() {
        ChannelInfo left = currentChannelInfo;
        if (left == null) {
            return;
        }
        currentChannelInfo = null;
        channelState = ChannelState.No_Channel;
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(left));
    }

    @Override
    public boolean isChannelOW() {
        return currentChannelInfo != null && currentChannelInfo.sitOwner != 0 && currentChannelInfo.sitOwner == LoginUtil.getUid();
    }

    @Override
    public long getJoiningTopSid() {
        return currentChannelInfo == null ? 0 : currentChannelInfo.topSid;
    }

    @Override
    public long getJoiningSubSid() {
        return currentChannelInfo == null ? 0 : currentChannelInfo.subSid;
    }

    /** The channel's user count, as the channel server last reported it. */
    public int channelTotalOnlineCount;

    @Override
    public int getChannelTotalOnlineCount() {
        return channelTotalOnlineCount;
    }

    @Override
    public long getCurrentTopMicId() {
        return topMicOrOwner();
    }

    private long topMicOrOwner() {
        return currentChannelInfo == null ? 0 : currentChannelInfo.topMicUid != 0 ? currentChannelInfo.topMicUid : currentChannelInfo.sitOwner;
    }

    /** The mic queue's broadcast: the user now first on the mic of the current channel. */
    public void onTopMicChanged(long uid) {
        if (currentChannelInfo != null) {
            currentChannelInfo.topMicUid = uid;
        }
    }

    /** Joins the channel's media stream (the stream joined is kept; no media device here). */
    protected void liveKitJoinChannel(long topSid, long subSid, String streamInfoJson) {
        joinedStream = new long[]{topSid, subSid, com.yy.yylivekit.YLKEngine.getCurAppId()};
    }

    private long[] joinedStream;

    /** topSid, subSid and the media app id of the stream last joined, or null. */
    public long[] getJoinedStream() {
        return joinedStream;
    }

    @Override
    public long getChannelOwUid() {
        // not getCurrentTopMicId(): a plugin core may answer that from the OW uid
        return channelSitOwner != 0 ? channelSitOwner : topMicOrOwner();
    }

    @Override
    public java.util.Map<String, String> getExtendInfo() {
        return null;
    }

    @Override
    public String getReToken() {
        return null;
    }

    @Override
    public boolean isGameTeplate() {
        return false;
    }

    @Override
    public void joinChannel(long topSid, long subSid, String token, java.util.Map<String, String> extendInfo) {
        joinChannel(new ChannelInfo(topSid, subSid, ""));
    }


    /** The current channel's public chat as this client shows it (cleared on leaving). */
    public final List<ChannelMessage> channelMessages = new CopyOnWriteArrayList<>();

    @Override
    public void appendChannelMsg(ChannelMessage message) {
        if (channelState == ChannelState.In_Channel) {
            channelMessages.add(message);
        }
    }

    /** The channel owner as the admin notifies told it (role 255); 0 until one did. */
    protected long channelSitOwner;

    private com.yymobile.core.channel.ChannelAdminListInfo currentChannelAdminListInfo = new com.yymobile.core.channel.ChannelAdminListInfo();

    /** The admins of the current channel. */
    public com.yymobile.core.channel.ChannelAdminListInfo getCurrentChannelAdminListInfo() {
        return currentChannelAdminListInfo;
    }

    /** The channel users' infos that the channel service has sent, by uid. */
    public final java.util.Map<Long, com.yymobile.core.channel.ChannelUserInfo> channelUserInfos = new java.util.concurrent.ConcurrentHashMap<>();

    /** The uids whose infos were asked of the channel service, in order. */
    public final List<Long> requestedUserInfos = new CopyOnWriteArrayList<>();

    public com.yymobile.core.channel.ChannelUserInfo getCurrentCacheChannelUserInfo(long uid) {
        return channelUserInfos.get(uid);
    }

    public void requestChannelUserInfos(long uid) {
        requestedUserInfos.add(uid);
    }

    /** The channel SDK's admin change notify (the host keeps no admin list of its own). */
    public void adminChangeNotify(com.yy.mobile.sdkwrapper.yylive.event.AdminChangeNotifyEventArgs eventArgs) {
    }

    protected void liveKitJoinChannel(long topSid, long subSid) {
        liveKitJoinChannel(topSid, subSid, null);
    }

    private final com.yymobile.core.channel.ChannelLoginUserPowerInfo powerInfo = new com.yymobile.core.channel.ChannelLoginUserPowerInfo();

    @Override
    public com.yymobile.core.channel.ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo() {
        return powerInfo;
    }

    @Override
    public boolean isChannelPOLICE() {
        return currentChannelInfo != null && powerInfo.policedIn.contains(currentChannelInfo.topSid);
    }

    /** The current channel's text-banned users, admins and blacklist (the run sets admins). */
    public final java.util.Set<Long> textDisabled = new java.util.concurrent.CopyOnWriteArraySet<>();
    public final java.util.Set<Long> admins = new java.util.concurrent.CopyOnWriteArraySet<>();
    public final java.util.Set<Long> blackList = new java.util.concurrent.CopyOnWriteArraySet<>();

    /** Only the channel owner or an admin manages users. */
    private boolean canManage() {
        long me = LoginUtil.getUid();
        return currentChannelInfo != null && (me == getChannelOwUid() || admins.contains(me));
    }

    @Override
    public void disableUserText(long uid, boolean disable) {
        if (!canManage()) {
            return;
        }
        if (disable ? textDisabled.add(uid) : textDisabled.remove(uid)) {
            RxBus.getDefault().post(new com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableTextBroadcast_EventArgs(uid, disable));
        }
    }

    @Override
    public boolean isUserTextDisabled(long uid) {
        return textDisabled.contains(uid);
    }

    @Override
    public boolean isChannelAdmin(long uid) {
        return admins.contains(uid);
    }

    @Override
    public void removeChannelAdmin(long uid) {
        if (currentChannelInfo != null && LoginUtil.getUid() == getChannelOwUid()) {
            admins.remove(uid);
        }
    }

    @Override
    public void addChannelBlackList(long uid) {
        if (canManage()) {
            blackList.add(uid);
        }
    }
}
