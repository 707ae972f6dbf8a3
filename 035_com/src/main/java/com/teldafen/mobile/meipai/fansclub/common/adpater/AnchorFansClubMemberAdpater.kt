/*
 * Shows fans-club members in a RecyclerView: each row inflates one layout, wraps it in a
 * FansListItemView held by FansListItemVIewHolder, and is filled from the FansItemBean at its
 * position plus that bean's clubName.
 */
package com.teldafen.mobile.meipai.fansclub.common.adpater

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.FansItemBean
import com.teldafen.mobile.meipai.fansclub.common.FansListItemView

class AnchorFansClubMemberAdpater(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDatas = mutableListOf<FansItemBean>()
    private val mLayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = mLayoutInflater.inflate(R.layout.meipai_live_anchor_fans_club_list_item, parent, false)
        val mFansItem = FansListItemView(itemView)

        return FansListItemVIewHolder(mFansItem)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun addMoreList(data: List<FansItemBean>) {
        data.forEach {
            // This check uses equals, so an item already in the list moves to the end instead of
            // showing twice, e.g. [A, B] plus [A, C] becomes [B, A, C].
            if (mDatas.contains(it)) {
                mDatas.remove(it)
            }
        }

        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        val fansListItem = (holder as FansListItemVIewHolder).localFansItemView
        fansListItem.fillData(mDatas[position], mDatas[position].clubName)
    }
}
