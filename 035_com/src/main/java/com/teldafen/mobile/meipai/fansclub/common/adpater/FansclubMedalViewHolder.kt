/*
 * Wraps a FansClubMedalsItemView so onBindViewHolder can call its fillData, and the wrapped
 * rootView becomes the itemView.
 */
package com.teldafen.mobile.meipai.fansclub.common.adpater

import android.support.v7.widget.RecyclerView

import com.teldafen.mobile.meipai.fansclub.common.FansClubMedalsItemView

class FansclubMedalViewHolder(val fansclubMedalView: FansClubMedalsItemView) : RecyclerView.ViewHolder(fansclubMedalView.rootView) {
}
