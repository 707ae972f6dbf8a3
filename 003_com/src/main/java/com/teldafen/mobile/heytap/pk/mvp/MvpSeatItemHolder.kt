/*
 * Keeps the rank badge, avatar and ring views of one seat, which MvpSeatAdapter sets again on
 * every bind.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.teldafen.mobile.heytap.pk.R

class MvpSeatItemHolder(val view: View): RecyclerView.ViewHolder(view) {
    var mvpUserRankIv: ImageView = view.findViewById(R.id.user_rank_iv)
    var mvpSeatAvatar: ImageView = view.findViewById(R.id.mvp_seat_avatar)
    var mvpSeatLoop: ImageView = view.findViewById(R.id.seat_loop)
}
