// Stand-in for the host's power info of the signed-in user in channels: the channels where the run
// made the user a member, and those where the channel restricted the user (channel police).
package com.yymobile.core.channel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChannelLoginUserPowerInfo {
    public final Set<Long> memberOf = new CopyOnWriteArraySet<>();
    public final Set<Long> policedIn = new CopyOnWriteArraySet<>();

    public boolean isChannelMember(long topSid, long subSid) {
        return memberOf.contains(topSid);
    }

    public boolean isChannelGuest(long topSid, long subSid) {
        return !isChannelMember(topSid, subSid);
    }
}
