// Stand-in for the host's endless list: when the list is scrolled to its last item and the listener
// wants more, it asks once for the next page until onLoadComplete.
package com.yy.mobile.ui.widget;

import android.widget.AbsListView;

public class EndlessListScrollListener implements AbsListView.OnScrollListener {
    public interface EndlessListener {
        void onLoadData();

        boolean shouldLoadData();
    }

    private EndlessListener listener;
    private boolean loading;

    public EndlessListScrollListener(StatusLayout statusLayout) {
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    public void onLoadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && listener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && listener.shouldLoadData()) {
            loading = true;
            listener.onLoadData();
        }
    }
}
