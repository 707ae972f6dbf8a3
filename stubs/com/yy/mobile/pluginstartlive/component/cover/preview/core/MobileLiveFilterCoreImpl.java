// Stand-in for the host's camera beauty filter (a media device, not rebuilt): the level is what the
// device reported (set by the host), 1 by default.
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public class MobileLiveFilterCoreImpl implements IMobileLiveFilterCore {
    public int beautifyLevel = 1;

    @Override
    public int getBeautifyLevel() {
        return beautifyLevel;
    }
}
