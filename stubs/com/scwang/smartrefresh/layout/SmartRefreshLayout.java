// Stand-in for SmartRefreshLayout 1.0.x (not on a served registry): holds its content; pulling the
// content up past its end asks the listener to load more, until finishLoadmore.
package com.scwang.smartrefresh.layout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadmoreListener loadmoreListener;
    private boolean loading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /** The user's pull-up at the end of the content. */
    public void pullUp() {
        if (!loading && loadmoreListener != null) {
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        postDelayed(() -> loading = false, delayed);
        return this;
    }

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** A pull to refresh. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    private static com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater headerCreater;
    private com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader;

    /** The header of every layout that sets none (for the whole process). */
    public static void setDefaultRefreshHeaderCreater(com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    /** The layout's header, made by the default creater (none set: null). */
    public com.scwang.smartrefresh.layout.api.RefreshHeader getRefreshHeader() {
        if (refreshHeader == null && headerCreater != null) {
            refreshHeader = headerCreater.createRefreshHeader(getContext(), this);
        }
        return refreshHeader;
    }
}
