// Stand-in for the host's public chat medal entries: the fans club medal (level, medal name).
package com.yy.mobile.publicchat;

import com.yymobile.core.medal.MedalBaseEntry;

public class HeytapFansClubEntry extends MedalBaseEntry {
    public final int level;
    public final String medalName;

    public HeytapFansClubEntry(int level, String medalName) {
        this.level = level;
        this.medalName = medalName;
    }
}
