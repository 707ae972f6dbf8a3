/*
 * Bare holder for the medal list's tip row, with nothing bound.
 */
package com.teldafen.mobile.meipai.fansclub.common.adpater

import android.support.v7.widget.RecyclerView
import android.view.View

class FansclubMedalTipViewHodler(val view: View) : RecyclerView.ViewHolder(view) {
}
