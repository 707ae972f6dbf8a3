// Stand-in for the host's start-live plugin: the scenes of the anchor room.
package com.yy.mobile.pluginstartlive.template;

public enum Scene {
    Preview, Live, LiveEnd
}
