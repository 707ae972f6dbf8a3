// Stand-in for the host's camera beauty filter (a media device, not rebuilt): the beautify level the
// anchor's device uses (3: the device beautifies on its own, no beauty panel).
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public interface IMobileLiveFilterCore {
    int getBeautifyLevel();
}
