// Stand-in for the host's public chat medal entries: the noble privilege medal (nick colour, level).
package com.yy.mobile.publicchat;

import com.yymobile.core.medal.MedalBaseEntry;

public class OPPrivilegeEntry extends MedalBaseEntry {
    public final String nickColor;
    public final String level;

    public OPPrivilegeEntry(String nickColor, String level) {
        this.nickColor = nickColor;
        this.level = level;
    }
}
