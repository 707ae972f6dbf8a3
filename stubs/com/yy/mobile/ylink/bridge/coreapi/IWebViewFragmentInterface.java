// Stand-in for the host's web view page: the url it shows.
package com.yy.mobile.ylink.bridge.coreapi;

public interface IWebViewFragmentInterface {
    String getUrl();
}
