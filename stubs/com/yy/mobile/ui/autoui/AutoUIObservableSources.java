// Stand-in for the host's auto-UI layout service: the room views whose layout can be followed.
package com.yy.mobile.ui.autoui;

public enum AutoUIObservableSources {
    LIVE_PLAYER,
    PUBLIC_CHAT
}
