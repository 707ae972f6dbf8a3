/*
 * Chooses a view holder by layout id: the top-three layout gets GuardTop3ViewHolder, and any other
 * value gets GuardInfoViewHolder.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.support.v7.widget.RecyclerView
import android.view.View
import com.teldafen.mobile.meipai.R

object GuardViewHolderFactory {
    /** viewType 为列表项布局 id */
    fun createGuardViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == R.layout.meipai_guardlist_top3_item) GuardTop3ViewHolder(itemView) else GuardInfoViewHolder(itemView)
}
