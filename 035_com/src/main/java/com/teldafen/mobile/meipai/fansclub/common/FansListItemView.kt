/*
 * Holds the views of one fans-list row, looked up once from the row's root view. fillData writes a
 * member's rank, name and level, the club name passed in, an intimacy text and a circle-cropped
 * avatar.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.FansItemBean
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil

/**
 * 主播粉丝团成员列表的一行：排名、头像、昵称、粉丝团等级与名称、亲密度
 */
class FansListItemView(val rootView: View) {
    /**
     * Each id must exist in the row layout, because a null lookup fails when assigned to these
     * non-null fields at construction.
     */
    private val mRank: TextView = rootView.findViewById(R.id.text_fans_rank_num)
    private val mAvatar: ImageView = rootView.findViewById(R.id.image_fans_avatar)
    private val mName: TextView = rootView.findViewById(R.id.text_fans_name)
    private val mLevel: TextView = rootView.findViewById(R.id.text_fans_level)
    private val mClubName: TextView = rootView.findViewById(R.id.text_fans_club_name)
    private val mIntimacy: TextView = rootView.findViewById(R.id.text_fans_intimacy)

    fun fillData(bean: FansItemBean, clubName: String) {
        mRank.text = bean.rank.toString()
        mName.text = bean.name
        mLevel.text = bean.level.toString()
        mClubName.text = clubName
        // The intimacy value is formatted into a string resource, so its wording lives in
        // resources.
        mIntimacy.text = rootView.context.getString(R.string.meipai_live_fans_intimacy, bean.intimacy)
        // Glide gets the application context, so the request is not tied to the hosting screen.
        // The placeholder is a rounded default avatar shown until the image loads.
        Glide.with(rootView.context.applicationContext).load(bean.avatar)
                .apply(RequestOptions.circleCropTransform().placeholder(AvatarRoundUtil.getRoundAvatar(rootView.context, R.drawable.meipai_live_circle_icon_avatar_middle)))
                .into(mAvatar)
    }
}
