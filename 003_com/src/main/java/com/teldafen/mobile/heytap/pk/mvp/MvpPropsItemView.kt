/*
 * Builds one selectable prop tile. create inflates it and fills in the name and icon; a tap
 * reports (index, propId) and marks the tile selected, and onCancel unmarks it.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldafen.mobile.heytap.pk.R

/**
 * 单个惩罚道具：点击后选中并回调 (index, propId)
 */
class MvpPropsItemView(private val context: Context, private val propInfo: MvpProps.PropsInfo,
                       private val index: Int, private val clickListener: ((Int, Int) -> Unit)?) {
    lateinit var view: View

    /**
     * Must run before view or onCancel is used, because view is lateinit.
     */
    fun create() {
        view = LayoutInflater.from(context).inflate(R.layout.op_mvp_props_item_ly, null)
        view.findViewById<TextView>(R.id.prop_name_tv).text = propInfo.propsName
        Glide.with(context).load(propInfo.propsUrl).placeholder(R.drawable.ic_op_default).into(view.findViewById<ImageView>(R.id.prop_icon_iv))
        view.setOnClickListener {
            // The listener runs before the tile is marked selected. This tile never clears the
            // other tiles; that is left to their onCancel.
            clickListener?.invoke(index, propInfo.propId)
            view.isSelected = true
        }
    }

    fun onCancel() {
        view.isSelected = false
    }
}
