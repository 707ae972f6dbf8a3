// Stand-in for the host's video view: the loading overlay that shows the room's snapshot while the
// video loads.
package com.yy.mobile.ui.meidabasicvideoview.compat.loading;

import android.view.View;

public class ShotVideoLoadingController extends AudienceVideoLoadingController {
    public ShotVideoLoadingController(View root, String snapshot) {
        super(root, snapshot);
    }
}
