// Stand-in for the host's official-channel core: the official program of a channel, if any.
package com.yymobile.core.channelofficialInfo;

public interface IChannelOfficialInfoCore {
    OfficialInfo getOfficialProgramInfo(long topSid);
}
