/*
 * RecyclerView adapter showing one Glide-loaded image per MPMedal from a fixed list; each holder
 * wraps a bare ImageView created in code, with no layout inflation.
 */
package com.teldafen.mobile.meipai.personalcard

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.userinfo.entity.MPMedal
import com.yy.mobile.util.ResolutionUtils

/**
 * 卡片底部的活动勋章，每枚一个图标
 */
class MeipaiPersonalCardMedalAdapter(val context: Context, val medals: List<MPMedal>) :
    RecyclerView.Adapter<MeipaiPersonalCardMedalAdapter.MedalViewHolder>() {

    class MedalViewHolder(val icon: ImageView) : RecyclerView.ViewHolder(icon)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalViewHolder {
        /**
         * Each icon is 24dp high and twice as wide; at density 3 that is 72 px high and 144 px
         * wide.
         */
        val size = ResolutionUtils.convertDpToPixel(24f, context).toInt()
        val icon = ImageView(context)
        icon.layoutParams = RecyclerView.LayoutParams(size * 2, size)
        return MedalViewHolder(icon)
    }

    override fun getItemCount(): Int = medals.size

    override fun onBindViewHolder(holder: MedalViewHolder, position: Int) {
        // Recycled holders reuse their ImageView, and Glide replaces the earlier load into it.
        Glide.with(context).load(medals[position].icon).into(holder.icon)
    }
}
