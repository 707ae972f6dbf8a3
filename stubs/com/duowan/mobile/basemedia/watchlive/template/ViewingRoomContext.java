// Stand-in for the host's live template: what a scene strategy may read of the room.
package com.duowan.mobile.basemedia.watchlive.template;

import android.app.Activity;

public class ViewingRoomContext {
    public final Activity activity;

    public ViewingRoomContext(Activity activity) {
        this.activity = activity;
    }
}
