// Stand-in for the host's list spacing: a gap after each item but the last.
package com.yy.mobile.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UnionSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public UnionSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
