// Stand-in for the host's replay screen spdt expect: the flavor's replay template container and
// the components factory that fills it.
package com.yy.mobile.ui.mobilelive;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;

public interface SpdtReplayContainer {
    AbstractComponentContainer getReplayConfigContainer();

    ComponentsFactory getComponentsFactory();
}
