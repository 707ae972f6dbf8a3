// Stand-in for the host's official-channel core: an official channel's program.
package com.yymobile.core.channelofficialInfo;

public class OfficialInfo {
}
