/*
 * Fills grid cells from the list and card type set by setDataSource. That method doesn't notify
 * the RecyclerView, so it must run before the adapter is attached or be followed by a notify call;
 * WeekCardRreceiveComponent sets it first.
 */
package com.teldafen.mobile.meipai.card

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo

/**
 * 礼包礼物宫格：图标、"名字*数量"，周卡/月卡用不同的框。
 */
class GiftAdapter : RecyclerView.Adapter<GiftAdapter.Holder>() {
    private var gifts: List<WeekCardGiftInfo> = listOf()
    /**
     * Selects the frame drawable: true uses the week-card frame, false the month-card one.
     */
    private var isWeekCard = true

    fun setDataSource(gifts: List<WeekCardGiftInfo>, isWeekCard: Boolean) {
        this.gifts = gifts
        this.isWeekCard = isWeekCard
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.meipai_item_week_card_gift, parent, false))

    /**
     * Zero gifts gives zero cells.
     */
    override fun getItemCount() = gifts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val gift = gifts[position]
        // The frame is the background; the Glide-loaded gift.pic becomes the image drawn on top of
        // it.
        holder.icon.setBackgroundResource(if (isWeekCard) R.drawable.meipai_frame_week_card else R.drawable.meipai_week_gift_month_card)
        Glide.with(holder.icon).load(gift.pic).into(holder.icon)
        // For a gift named Rose with num 3, the caption reads Rose*3.
        holder.name.text = "${gift.name}*${gift.num}"
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.week_card_gift_icon)
        val name: TextView = view.findViewById(R.id.week_card_gift_name)
    }
}
