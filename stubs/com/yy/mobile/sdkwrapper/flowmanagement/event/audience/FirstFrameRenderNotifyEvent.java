// Stand-in for the host's media flow management: the first video frame of a stream was drawn.
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

public class FirstFrameRenderNotifyEvent {
}
