/*
 * Shows PK MVP seats as round avatars, each with a ring and a rank badge, one row per
 * PkMvpSeatRankItem. setItems replaces the whole list and redraws every row. onBindViewHolder
 * chooses the ring and badge from isMvp, isOurTeam and rank, then loads the avatar with Glide when
 * a head image URL is present, or shows a team placeholder when it is not. A tap on a seat reports
 * only that seat's team through clickCallback.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.heytap.pk.R
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem
import com.yy.mobile.util.StringUtils

class MvpSeatAdapter (val context: Context) : RecyclerView.Adapter<MvpSeatItemHolder>() {
    private val items = mutableListOf<PkMvpSeatRankItem>()
    /**
     * Gets true for a seat on our team and false for the other team; while it is null, taps do
     * nothing.
     */
    var clickCallback: ((Boolean) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MvpSeatItemHolder {
        val itemview = LayoutInflater.from(parent.context).inflate(R.layout.op_pk_mvp_seat_item_ly, parent, false)
        return MvpSeatItemHolder(itemview)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MvpSeatItemHolder, position: Int) {
        val item = items[position]
        // MVP seats get the MVP badge and ring. Other seats get a team ring: the left style for
        // our team and the right style for the other.
        if (item.isMvp) {
            holder.mvpUserRankIv.setImageDrawable(context.resources.getDrawable(R.drawable.op_pk_seat_mvp))
            holder.mvpSeatLoop.setImageDrawable(context.resources.getDrawable(R.drawable.op_mvp_seat_loop))
        } else {
            holder.mvpSeatLoop.setImageDrawable(
                if (item.isOurTeam)
                    context.resources.getDrawable(R.drawable.op_mvp_left_seat_loop)
                else
                    context.resources.getDrawable(R.drawable.op_mvp_right_seat_loop)
            )
        }
        // With a URL the badge is shown, and on non-MVP seats it is swapped for the rank badge.
        // Without a URL the badge is hidden and the avatar shows that team's empty-seat image.
        if (!StringUtils.isEmpty(item.headImageUrl)) {
            holder.mvpUserRankIv.visibility = View.VISIBLE
            if (!item.isMvp) {
                holder.mvpUserRankIv.setImageDrawable(context.resources.getDrawable(rankIvDrawable(item.isOurTeam, item.rank)))
            }
            Glide.with(context)
                .load(item.headImageUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.mvpSeatAvatar)
        } else {
            holder.mvpUserRankIv.visibility = View.GONE
            holder.mvpSeatAvatar.setImageDrawable(
                if (item.isOurTeam)
                    context.resources.getDrawable(R.drawable.op_pk_mvp_us_seat)
                else
                    context.resources.getDrawable(R.drawable.op_pk_mvp_enemy_seat)
            )
        }
        // The item is read back from the tag when the view is tapped, so a recycled view reports
        // the item it was last bound to.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener {
            val item = it.tag as PkMvpSeatRankItem
            clickCallback?.invoke(item.isOurTeam)
        }
    }


    /**
     * Clears the list and copies the new items in, so later changes to the caller's list do not
     * reach the adapter; every row is then redrawn.
     */
    fun setItems(seatItems: List<PkMvpSeatRankItem>) {
        this.items.clear()
        this.items.addAll(seatItems)
        notifyDataSetChanged()
    }

    /**
     * Ranks 1 to 4 map to a team-specific badge. Any other rank gets the team's rank-1 badge.
     */
    private fun rankIvDrawable(isSelf: Boolean, rank: Int): Int {
        if (isSelf) {
            return when (rank) {
                1 -> R.drawable.op_us_seat_top_1
                2 -> R.drawable.op_us_seat_top_2
                3 -> R.drawable.op_us_seat_top_3
                4 -> R.drawable.op_us_seat_top_4
                else -> R.drawable.op_us_seat_top_1
            }
        }
        return when (rank) {
            1 -> R.drawable.op_enemy_seat_top_1
            2 -> R.drawable.op_enemy_seat_top_2
            3 -> R.drawable.op_enemy_seat_top_3
            4 -> R.drawable.op_enemy_seat_top_4
            else -> R.drawable.op_enemy_seat_top_1
        }
    }

    companion object {
        const val TAG = "MvpSeatAdapter"
    }

}
