// Stand-in for the host's gift UI event: the gift panel was created.
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onGiftUICreated_EventArgs {
    public final Object view;

    public IGiftUIListener_onGiftUICreated_EventArgs(Object view) {
        this.view = view;
    }
}
