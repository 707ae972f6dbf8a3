// Stand-in for the host's revenue activity API: where the activity panels go (mode 1/2 as the
// video layout says) and their bottom margin.
package com.yy.mobile.liveapi.revenue;

public final class WebViewLocationEventArgs {
    private final int locationMode;
    private final int marginBottom;

    public WebViewLocationEventArgs(int locationMode, int marginBottom) {
        this.locationMode = locationMode;
        this.marginBottom = marginBottom;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebViewLocationEventArgs && ((WebViewLocationEventArgs) o).locationMode == locationMode
                && ((WebViewLocationEventArgs) o).marginBottom == marginBottom;
    }

    @Override
    public int hashCode() {
        return locationMode * 31 + marginBottom;
    }

    @Override
    public String toString() {
        return "WebViewLocationEventArgs(locationMode=" + locationMode + ", marginBottom=" + marginBottom + ")";
    }
}
