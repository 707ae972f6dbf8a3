/*
 * Shows fans-club medal rows followed by one tip row at the end. Each item reports its own view
 * type, which also serves as the layout to inflate. FansClubMedalBean.VIEWTYPE gets a medal holder
 * that is bound, and any other type gets a tip holder that is left unbound.
 */
package com.teldafen.mobile.meipai.fansclub.common.adpater

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.teldafen.mobile.meipai.fansclub.bean.FansClubMedalBean
import com.teldafen.mobile.meipai.fansclub.common.FansClubMedalsItemView
import com.teldafen.mobile.meipai.fansclub.common.FansclubMedalTipView
import com.teldafen.mobile.meipai.fansclub.common.IFansclubMedalItem

class FansclubMedalsAdpater(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mModalBeans: MutableList<IFansclubMedalItem> = mutableListOf()
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    private var mtipLayout = FansclubMedalTipView()

    override fun getItemViewType(position: Int): Int {
        return mModalBeans[position].getItemViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The viewType must be a layout resource id, because it is inflated as one.
        val itemView = mLayoutInflater.inflate(viewType, parent, false)
        val holder: RecyclerView.ViewHolder
        if (viewType == FansClubMedalBean.VIEWTYPE) {
            val mItemView = FansClubMedalsItemView(context, itemView)
            holder = FansclubMedalViewHolder(mItemView)
        } else {
            return FansclubMedalTipViewHodler(itemView)
        }

        return holder
    }

    fun addMoreDatas(datas: List<IFansclubMedalItem>) {

        // An empty batch returns early, so an empty list never gets a lone tip row.
        if (datas.isEmpty()) {
            return
        }

        //去掉引导一栏
        if (mModalBeans.isNotEmpty()) {
            mModalBeans.removeAt(mModalBeans.size - 1)
        }

        mModalBeans.addAll(datas)
        mModalBeans.add(mtipLayout)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mModalBeans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FansclubMedalViewHolder) {
            val medalView = holder.fansclubMedalView
            medalView.fillData(mModalBeans[position] as FansClubMedalBean)
        }
    }

    /**
     * There is no notifyDataSetChanged here, so the list redraws only on the next data change.
     */
    fun clealDatas() {
        mModalBeans.clear()
    }
}
