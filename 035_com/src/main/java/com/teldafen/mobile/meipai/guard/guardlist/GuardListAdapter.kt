/*
 * Keeps the guard list as one Top3GuardInfo item at index 0 for the first three users, followed by
 * one GuardInfo for each further user. setDatas rebuilds the whole list, and addDatas appends
 * pages while skipping users already shown. Each item's view type also serves as the layout
 * resource inflated for it.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo

/**
 * 守护列表适配器
 */
class GuardListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater
    private val mDatas: MutableList<IGuardInfoItem> = mutableListOf()

    init {
        mLayoutInflater = LayoutInflater.from(context)
    }

    override fun getItemViewType(position: Int): Int {
        return mDatas[position].getItemViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is inflated directly as a layout id, and the factory picks the matching
        // holder.
        val itemView = mLayoutInflater.inflate(viewType, parent, false)
        return GuardViewHolderFactory.createGuardViewHolder(itemView, viewType)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IGuardInfoViewHolder) {
            holder.updateItem(mDatas[position], position)
        }
    }

    fun setDatas(datas: List<MPUserGuardInfo>) {
        mDatas.clear()
        // Expects at least one entry. With five entries, entries 0 to 2 form the top-three item
        // and entries 3 and 4 become GuardInfo rows.
        val top1: MPUserGuardInfo = datas[0]
        var top2: MPUserGuardInfo? = null
        var top3: MPUserGuardInfo? = null
        if (datas.size > 1) {
            top2 = datas[1]
        }
        if (datas.size > 2) {
            top3 = datas[2]
        }
        mDatas.add(Top3GuardInfo(top1, top2, top3))
        for (i in 3 until datas.size) {
            mDatas.add(GuardInfo(datas[i]))
        }
        notifyDataSetChanged()
    }

    fun addDatas(datas: List<MPUserGuardInfo>) {
        // With an empty list, startIndex ends as the count placed into the top three: one entry
        // gives 1, two give 2, and five give 3.
        var startIndex = 1
        if (mDatas.size == 0) {
            var top2: MPUserGuardInfo? = null
            var top3: MPUserGuardInfo? = null
            val top1 = datas[0]
            if (datas.size > 1) {
                top2 = datas[1]
                startIndex++
            }
            if (datas.size > 2) {
                top3 = datas[2]
                startIndex++
            }
            mDatas.add(Top3GuardInfo(top1, top2, top3))
        } else {
            // Later pages start at 0, so every entry passes through the filters below.
            startIndex = 0
        }
        for (userGuardInfo in datas.subList(startIndex, datas.size)) {
            val top3Guard = mDatas[0] as Top3GuardInfo
            // Users already in the top three are skipped, and a null uid is checked as an empty
            // string. Repeated users are found through GuardInfo equality in contains.
            if (!top3Guard.isContianerUser(userGuardInfo.uid ?: "")) {
                if (!mDatas.contains(GuardInfo(userGuardInfo))) {
                    mDatas.add(GuardInfo(userGuardInfo))
                }
            }
        }
        notifyDataSetChanged()
    }

    //直接添加，不去重和过滤
    fun addData(data: IGuardInfoItem) {
        mDatas.add(data)
        notifyDataSetChanged()
    }

}
