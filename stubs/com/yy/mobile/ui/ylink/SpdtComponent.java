// Stand-in for the host's spdt expect of the room's own layers: the flavor names the classes of the
// touch (swipe) layer, the basic function layer (leave button) and the audience video.
package com.yy.mobile.ui.ylink;

import com.yy.mobile.ui.basefunction.BasicFuncitonComponent;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;
import com.yy.mobile.ui.touch.TouchComponent;

public interface SpdtComponent {
    Class<? extends TouchComponent> getTouchComponentClass();

    Class<? extends BasicFuncitonComponent> getBasicFunctionComponentClass();

    TouchComponent getTouchComponent(AudienceLiveViewingRoom room);

    Class<? extends AudienceVideoViewFragment> getAudienceVideoViewFragmentClass();
}
