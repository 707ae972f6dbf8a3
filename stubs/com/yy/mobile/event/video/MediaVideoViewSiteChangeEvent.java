// Stand-in for the host's video events: the video view's site changed.
package com.yy.mobile.event.video;

public class MediaVideoViewSiteChangeEvent {
}
