// Stand-in for the host's start-live channel core: leaving the live's channel.
package com.yy.mobile.pluginstartlive.startlivecore;

public interface IChannelCore {
    void leaveChannel();
}
