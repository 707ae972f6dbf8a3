/*
 * Keeps the FansListItemView for binding, and that view's rootView becomes the holder's itemView.
 */
package com.teldafen.mobile.meipai.fansclub.common.adpater

import android.support.v7.widget.RecyclerView

import com.teldafen.mobile.meipai.fansclub.common.FansListItemView

class FansListItemVIewHolder(fansItemView: FansListItemView) : RecyclerView.ViewHolder(fansItemView.rootView) {
    var localFansItemView = fansItemView
}
