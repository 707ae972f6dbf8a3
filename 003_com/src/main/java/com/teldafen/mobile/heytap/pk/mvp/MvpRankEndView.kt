/*
 * Holds the view of a rank list row without binding data.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.support.v7.widget.RecyclerView
import android.view.View

class MvpRankEndView(val view: View) : RecyclerView.ViewHolder(view)
