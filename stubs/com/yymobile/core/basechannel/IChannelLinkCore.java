// Stand-in for the host's channel link core: the channel the user is in.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelMessage;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

public interface IChannelLinkCore {
    ChannelInfo getCurrentChannelInfo();

    ChannelState getChannelState();

    void joinChannel(ChannelInfo info);

    void leaveChannel();

    /** Whether the logged-in user owns (is the OW of) the current channel. */
    boolean isChannelOW();

    long getCurrentTopMicId();

    /** How many users the current channel holds. */
    int getChannelTotalOnlineCount();

    long getChannelOwUid();

    /** The channel's extend info (null when the channel has none). */
    java.util.Map<String, String> getExtendInfo();

    /** The recommendation token of the channel, if the user came from a recommendation. */
    String getReToken();

    boolean isGameTeplate();

    /** Joins a channel by its ids (the host fills in the rest of the channel info). */
    void joinChannel(long topSid, long subSid, String token, java.util.Map<String, String> extendInfo);


    /** Shows a message in the current channel's public chat of this client only. */
    void appendChannelMsg(ChannelMessage message);

    /** The signed-in user's power in channels. */
    com.yymobile.core.channel.ChannelLoginUserPowerInfo getCurrentChannelLoginUserPowerInfo();

    /** Whether the current channel restricts the signed-in user (channel police). */
    boolean isChannelPOLICE();

    /** Channel management by the anchor or an admin: text ban, admins, the channel's blacklist. */
    void disableUserText(long uid, boolean disable);

    boolean isUserTextDisabled(long uid);

    boolean isChannelAdmin(long uid);

    void removeChannelAdmin(long uid);

    void addChannelBlackList(long uid);

    /** The uid of the current channel's anchor. */
    default io.reactivex.Single<Long> getCurrentAnchorUid() {
        return io.reactivex.Single.just(getCurrentTopMicId());
    }
}
