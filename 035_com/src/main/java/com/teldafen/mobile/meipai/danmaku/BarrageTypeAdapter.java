/*
 * Shows barrage types in a RecyclerView as single-text rows and tracks one selected position. Each
 * bound row shows the label, with "x" and the remaining count appended when that count parses
 * above zero. The background depends on whether the type uses the colourful style, and the text
 * colour also depends on whether the row is the selected one. Clicks go to the registered listener
 * with the position; the adapter never changes the selection on its own. Callers set the selection
 * with setCurrentSelectPosition, which does not notify, so they must refresh the rows themselves.
 */
package com.teldafen.mobile.meipai.danmaku;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.yy.mobile.util.StringUtils;

import java.util.ArrayList;

public class BarrageTypeAdapter extends RecyclerView.Adapter<BarrageTypeAdapter.MyHolder> {

    /**
     * 弹幕列表
     */
    private ArrayList<BarrageTypeEntity> mData;

    /**
     * 当前选择的弹幕项
     */
    private int currentSelectPosition = 0;


    public BarrageTypeAdapter(ArrayList<BarrageTypeEntity> mData) {
        this.mData = mData;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.meipai_layout_barrage_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        // The listener captures the position at bind time, so it reports the index this row had
        // when it was last bound.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, i);
            }
        });

        BarrageTypeEntity barrageTypeEntity = mData.get(i);
        String desc = "";
        // A remaining count of "3" shows as the label followed by "x3"; a count of zero or below
        // shows the label alone.
        if (StringUtils.safeParseInt(barrageTypeEntity.getRemain_num()) > 0) {
            //有拥有的数量
            desc = barrageTypeEntity.getBs_label()+"x"+barrageTypeEntity.getRemain_num();
        } else {
            desc = barrageTypeEntity.getBs_label();
        }
        myHolder.textView.setText(desc);

        if (barrageTypeEntity.isColorfulStyle()) {
            myHolder.textView.setBackgroundResource(R.drawable.meipai_selector_bg_barrage_type_special);
        } else {
            myHolder.textView.setBackgroundResource(R.drawable.meipai_selector_bg_barrage_type);
        }

        //当前选中项
        if (currentSelectPosition == i) {
            myHolder.textView.setSelected(true);
            // Selected colourful rows get white text and other selected rows get a fixed accent
            // colour; unselected rows are grey.
            myHolder.textView.setTextColor(barrageTypeEntity.isColorfulStyle() ? 0xFFFFFFFF : 0xFFFC4A66);
        } else {
            myHolder.textView.setSelected(false);
            myHolder.textView.setTextColor(0xFFbbbbbb);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setCurrentSelectPosition(int position) {
        currentSelectPosition = position;
    }

    public int getCurrentSelectPosition() {
        return currentSelectPosition;
    }

    /**
     * ArrayList.get throws if the list is empty or the selection lies past its end;
     * checkCurrentPosition resets such a selection.
     */
    public BarrageTypeEntity getCurrentEntity() {
        return mData.get(currentSelectPosition);
    }

    /**
     * Call this after the list shrinks: a selection past the end falls back to the first item, and
     * every row is rebound.
     */
    public void checkCurrentPosition() {
        if (currentSelectPosition >= mData.size()) {
            currentSelectPosition = 0;
            notifyDataSetChanged();
        }
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_barrage_type_name);
        }
    }


    /*************************************** 监听 ****************************************************/
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private OnItemClickListener onItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
