// Stand-in for the host's start-live channel core: leaves through the channel link core.
package com.yy.mobile.pluginstartlive.startlivecore;

import com.yymobile.core.ICoreManagerBase;

public class ChannelCoreImpl implements IChannelCore {
    @Override
    public void leaveChannel() {
        ICoreManagerBase.getChannelLinkCore().leaveChannel();
    }
}
