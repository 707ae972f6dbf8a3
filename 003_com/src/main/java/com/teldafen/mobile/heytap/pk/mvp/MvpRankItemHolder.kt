/*
 * Keeps direct references to the eight views of one ranking row, each looked up once by id when
 * the holder is built, so binding code can fill them in without searching the view tree again.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.heytap.pk.R

/**
 * Every field is declared non-null, so the inflated layout must contain all of these ids or
 * building the holder throws.
 */
class MvpRankItemHolder(val view: View): RecyclerView.ViewHolder(view) {
    var mRankTop1_3: ImageView = view.findViewById(R.id.rank_top_1_3)
    var mUserRankTv: TextView = view.findViewById(R.id.user_rank_tv)
    var mUserAvatarIv: ImageView = view.findViewById(R.id.user_avatar)
    var mUserAvatarLoop: ImageView = view.findViewById(R.id.user_loop)
    var mUserNameTv: TextView = view.findViewById(R.id.userNameTv)
    var mUserSex: ImageView = view.findViewById(R.id.userSex)
    var mUserDevote: TextView = view.findViewById(R.id.user_devote)
    var mMvpRankTag: ImageView = view.findViewById(R.id.rank_mvp_iv)


}
