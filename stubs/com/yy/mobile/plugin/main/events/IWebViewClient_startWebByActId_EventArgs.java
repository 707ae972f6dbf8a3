// Stand-in for the host's bus events: the WebViewClient's startWebByActId.
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_startWebByActId_EventArgs {
    private final String mUrl;
    private final String mJsonStr;
    private final String mActName;
    private final boolean mIsCompet;
    private final boolean mIsLive;
    private final long mPriority;
    private final String mFrom;
    private final boolean mUnionH5;

    public IWebViewClient_startWebByActId_EventArgs(String url, String jsonStr, String actName, boolean isCompet, boolean isLive, long priority, String from, boolean unionH5) {
        mUrl = url;
        mJsonStr = jsonStr;
        mActName = actName;
        mIsCompet = isCompet;
        mIsLive = isLive;
        mPriority = priority;
        mFrom = from;
        mUnionH5 = unionH5;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getJsonStr() {
        return mJsonStr;
    }

    public String getActName() {
        return mActName;
    }

    public boolean getIsCompet() {
        return mIsCompet;
    }

    public boolean getIsLive() {
        return mIsLive;
    }

    public long getPriority() {
        return mPriority;
    }

    public String getFrom() {
        return mFrom;
    }

    public boolean isUnionH5() {
        return mUnionH5;
    }
}
