/*
 * Shows one seat for each PK MVP seat item, with a ring, a rank badge and an avatar. setItems
 * replaces the whole list and redraws every row. onBindViewHolder picks the ring from the MVP flag
 * and then the team side, and picks the avatar by whether the seat has a head image URL. A click
 * on a seat reports only that seat's team side through clickCallback.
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
import com.yy.mobile.util.log.MLog

class MvpSeatAdapter(val context: Context): RecyclerView.Adapter<MvpSeatItemHolder>() {
    companion object {
        const val TAG = "MvpSeatAdapter"
    }
    /**
     * This is the adapter's own list; it changes only through setItems, so later changes to the
     * caller's list do not show until setItems is called again.
     */
    private val items = ArrayList<PkMvpSeatRankItem>()

    /**
     * Gets the clicked seat's isOurTeam value; while this is null, clicks do nothing.
     */
    var clickCallback: ((Boolean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MvpSeatItemHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.op_pk_mvp_seat_item_ly, parent, false)
        return MvpSeatItemHolder(layout)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MvpSeatItemHolder, position: Int) {
        val item  = items[position]

        // An MVP seat gets the MVP badge and ring whatever its side; other seats get a left or
        // right ring by team.
        if(item.isMvp) {
            holder.mvpUserRankIv.setImageDrawable(context.resources.getDrawable(R.drawable.op_pk_seat_mvp))
            holder.mvpSeatLoop.setImageDrawable(context.resources.getDrawable(R.drawable.op_mvp_seat_loop))
            MLog.info(TAG, "mvp loop set")
        } else {
            if(item.isOurTeam) {
                holder.mvpSeatLoop.setImageDrawable(context.resources.getDrawable(R.drawable.op_mvp_left_seat_loop))
            } else {
                holder.mvpSeatLoop.setImageDrawable(context.resources.getDrawable(R.drawable.op_mvp_right_seat_loop))
            }
        }

        if(!StringUtils.isEmpty(item.headImageUrl)) {
            // Holders are recycled, so visibility is reset on both branches rather than assumed
            // from the last bind.
            if(holder.mvpUserRankIv.visibility != View.VISIBLE) {
                holder.mvpUserRankIv.visibility = View.VISIBLE
            }
            // Skipped for MVP seats so the MVP badge set above stays; for example, a non-MVP seat
            // on our team with rank 2 gets op_us_seat_top_2.
            if(!item.isMvp) {
                holder.mvpUserRankIv.setImageDrawable(context.resources.getDrawable(rankIvDrawable(item.isOurTeam, item.rank)))
            }
            // The image is cropped to a circle, and the default icon shows until it loads.
            Glide.with(context).load(item.headImageUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop())
                    .placeholder(R.drawable.ic_op_default)
            ).into(holder.mvpSeatAvatar)
        } else {
            // A seat with no image shows no badge, even when it is the MVP, but the ring chosen
            // above still applies.
            if(holder.mvpUserRankIv.visibility != View.GONE) {
                holder.mvpUserRankIv.visibility = View.GONE
            }
            if(item.isOurTeam)
                holder.mvpSeatAvatar.setImageDrawable(context.resources.getDrawable(R.drawable.op_pk_mvp_us_seat))
            else
                holder.mvpSeatAvatar.setImageDrawable(context.resources.getDrawable(R.drawable.op_pk_mvp_enemy_seat))

        }
        // The listener reads the item back from the tag, so it uses the entry last bound to this
        // recycled view.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(it: View) {
                val item = it.tag as PkMvpSeatRankItem
                clickCallback?.invoke(item.isOurTeam)
            }

        })

    }

    fun setItems(seatItems: List<PkMvpSeatRankItem>) {
        items.clear()
        items.addAll(seatItems)
        // Refreshes every row, with no diffing, even when only one seat changed.
        notifyDataSetChanged()
    }

    /**
     * isSelf receives the seat's isOurTeam flag, and the result is a drawable resource id.
     */
    private fun rankIvDrawable(isSelf: Boolean, rank: Int) : Int {
        // Ranks 1 to 4 each have their own icon, and each side falls back to its own rank-1 icon
        // for any other rank.
        if (isSelf) {
            when(rank) {
                1 -> {
                    return R.drawable.op_us_seat_top_1
                }
                2 -> {
                    return R.drawable.op_us_seat_top_2
                }
                3 -> {
                    return R.drawable.op_us_seat_top_3
                }
                4 -> {
                    return R.drawable.op_us_seat_top_4
                }
                else -> return R.drawable.op_us_seat_top_1
            }
        } else {
            when(rank) {
                1 -> {
                    return R.drawable.op_enemy_seat_top_1
                }
                2 -> {
                    return R.drawable.op_enemy_seat_top_2
                }
                3 -> {
                    return R.drawable.op_enemy_seat_top_3

                }
                4 -> {
                    return R.drawable.op_enemy_seat_top_4
                }
                else -> return R.drawable.op_enemy_seat_top_1

            }
        }
    }
}
