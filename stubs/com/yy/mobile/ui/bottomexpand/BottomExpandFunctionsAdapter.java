// Stand-in for the host's bottom "more" panel: the grid of actions (item views found by the id names
// function_icon, function_title and function_red_dot).
package com.yy.mobile.ui.bottomexpand;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.ui.basicfunction.ActionInfo;

import java.util.List;
import java.util.Set;

public class BottomExpandFunctionsAdapter extends RecyclerView.Adapter<BottomExpandFunctionsAdapter.FunctionViewHolder> {
    private final List<ActionInfo> list;
    private final Set<String> showRedDotList;

    public BottomExpandFunctionsAdapter(List<ActionInfo> list, Set<String> showRedDotList) {
        this.list = list;
        this.showRedDotList = showRedDotList;
    }

    protected int getRootViewResId() {
        return 0;
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final View redDot;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            icon = find(itemView, "function_icon");
            title = find(itemView, "function_title");
            redDot = find(itemView, "function_red_dot");
        }

        @SuppressWarnings("unchecked")
        private static <T extends View> T find(View root, String name) {
            int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
            return id == 0 ? null : (T) root.findViewById(id);
        }
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionViewHolder(LayoutInflater.from(parent.getContext()).inflate(getRootViewResId(), parent, false));
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, int position) {
        final ActionInfo info = list.get(position);
        holder.icon.setImageResource(info.actionIconResId);
        holder.title.setText(info.actionName);
        if (holder.redDot != null) {
            holder.redDot.setVisibility(showRedDotList.contains(info.actionTag) ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (info.actionClickListener != null) {
                info.actionClickListener.onClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
