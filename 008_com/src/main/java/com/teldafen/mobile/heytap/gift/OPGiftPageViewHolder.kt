/*
 * Holds the views of one gift grid cell. Every field starts null and is assigned by the code that
 * creates the holder, so each use must allow for null.
 */
package com.teldafen.mobile.heytap.gift

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * 礼物面板一格：OPGridAdapter 创建时逐个查找并填入
 */
class OPGiftPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imageTag: ImageView? = null
    var img_gift_thumb: ImageView? = null
    var tv_gift_name: TextView? = null
    var tv_gift_price: TextView? = null
    var imageArTag: ImageView? = null
    var mPackageGiftNumber: TextView? = null
    var mCommonTag: TextView? = null
    var mGiftEffectiveTimeTv: TextView? = null
}
