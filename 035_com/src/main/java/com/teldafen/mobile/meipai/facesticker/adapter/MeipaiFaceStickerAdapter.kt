/*
 * Pages the sticker panel with one fragment per sticker group. setData replaces the whole group
 * list and tells the pager to refresh. Page titles come from each group's category name.
 */
package com.teldafen.mobile.meipai.facesticker.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.teldafen.mobile.meipai.facesticker.MeipaiFaceStickerListComponent
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiFaceStickerGroupEntity

/**
 * Function: 贴纸面板的页：每个分组一页，页标题为分组名
 */
class MeipaiFaceStickerAdapter(fm: FragmentManager, val context: Context?, val root: Any?) : FragmentStatePagerAdapter(fm) {

    private val mData: MutableList<MeipaiFaceStickerGroupEntity> = mutableListOf()

    fun setData(data: List<MeipaiFaceStickerGroupEntity>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Only the position reaches the page fragment, not the group entity itself.
     */
    override fun getItem(position: Int): Fragment = MeipaiFaceStickerListComponent.instance(position)

    override fun getCount(): Int = mData.size

    /**
     * position must be below getCount, or the list lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence = mData[position].categoryName
}
