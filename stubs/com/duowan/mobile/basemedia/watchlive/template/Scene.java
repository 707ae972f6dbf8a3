// Stand-in for the host's live template: the host's scenes.
package com.duowan.mobile.basemedia.watchlive.template;

public enum Scene implements IViewScene<IChannelBaseParam> {
    ENTERTAINMENT, LiveEnd
}
