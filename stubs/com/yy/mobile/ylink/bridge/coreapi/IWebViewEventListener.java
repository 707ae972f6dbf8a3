// Stand-in for the host's web view: page event callbacks (all optional).
package com.yy.mobile.ylink.bridge.coreapi;

public interface IWebViewEventListener {
}
