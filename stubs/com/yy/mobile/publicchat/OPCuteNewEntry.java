// Stand-in for the host's public chat medal entries: the newcomer medal (name, logo).
package com.yy.mobile.publicchat;

import com.yymobile.core.medal.MedalBaseEntry;

public class OPCuteNewEntry extends MedalBaseEntry {
    public final String nickName;
    public final String logoUrl;

    public OPCuteNewEntry(String nickName, String logoUrl) {
        this.nickName = nickName;
        this.logoUrl = logoUrl;
    }
}
