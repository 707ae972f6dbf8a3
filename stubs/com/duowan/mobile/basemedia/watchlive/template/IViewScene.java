// Stand-in for the host's live template: a scene a room can show.
package com.duowan.mobile.basemedia.watchlive.template;

public interface IViewScene<P extends IChannelBaseParam> {
}
