/*
 * Fills the rows of a popup list, where each entry pairs a label with the action run when its row
 * is tapped. Row dividers are restyled by position: the row before the last gets a thicker
 * divider, and the last row has none. Because row views are recycled, the view holder records the
 * inflated divider values so other rows can get them back.
 */
package com.teldafen.mobile.meipai.personalcard

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.util.ResolutionUtils

/**
 * Describe : 对弹窗中的列表进行适配
 */

class MeipaiMorePageAdapter(val context: Context,
                            var data: List<MoreItemClick>) : RecyclerView.Adapter<MeipaiMorePageAdapter.ItemViewHolder>() {
    class MoreItemClick(val text: String, val click: () -> Unit)

    /**
     * divideHeight and divideVisibility are read once, right after inflation, so they hold the
     * layout's own values and serve as the baseline for restoring recycled rows.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.more_page_item_txt)
        val divide: View = itemView.findViewById(R.id.more_page_item_divide)
        val divideHeight: Int = divide.layoutParams.height
        val divideVisibility: Int = divide.visibility
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.meipai_item_personal_card_more_page, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.text.text = data[position].text
        // The click handler looks up data[position] when it runs, so it uses whatever list is
        // assigned to data at that moment.
        holder.itemView.setOnClickListener {
            data[position].click()
        }
        // With 4 items, row 2 gets a 6dp divider and row 3 hides its divider. With a single item,
        // size - 2 is -1, so no row gets the thicker divider.
        if (position == data.size - 2) {
            val lp = holder.divide.layoutParams
            lp.height = ResolutionUtils.convertDpToPixel(6f, context).toInt()
            holder.divide.layoutParams = lp
        } else if (holder.divide.layoutParams.height != holder.divideHeight) {
            val lp = holder.divide.layoutParams
            lp.height = holder.divideHeight
            holder.divide.layoutParams = lp
        }
        // The last row hides its divider. Views are recycled, so the height and the visibility
        // are restored to the inflated values on every other row.
        if (position == data.size - 1) {
            holder.divide.visibility = View.GONE
        } else {
            holder.divide.visibility = holder.divideVisibility
        }
    }
}
