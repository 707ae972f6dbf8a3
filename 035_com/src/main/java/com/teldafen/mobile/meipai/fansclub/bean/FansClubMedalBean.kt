/*
 * Medal list entry that always reports the same layout resource as its view type, so every
 * instance uses one row layout. Its fields hold user, intimacy, club, expiry and price data with
 * zero or empty defaults.
 */
package com.teldafen.mobile.meipai.fansclub.bean

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.common.IFansclubMedalItem

class FansClubMedalBean : IFansclubMedalItem {

    companion object {
        /**
         * Shared by all instances, and getItemViewType returns it, so the layout id also serves as
         * the view type key.
         */
        val VIEWTYPE = R.layout.meipai_live_audience_fans_club_manager_item
    }
    var id: Long = 0;
    var screen_name: String = "";
    var avatar: String = "";
    var intimacy = 0;
    var intimacy_level = 0
    var club_name: String = ""
    var expired_at = 0L
    var medal_status = 0;
    /**
     * 是否无限过期
     */
    var validity_overlong = 0;
    var living_id: Int = 0;
    var prices: Int = 0;

    override fun getItemViewType(): Int {
        return VIEWTYPE;
    }

    /**
     * Lists all eleven fields; any new field stays out of this text unless added here.
     */
    override fun toString(): String {
        return "FansClubMedalBean(id=$id, screen_name='$screen_name', avatar='$avatar', intimacy=$intimacy, intimacy_level=$intimacy_level, club_name='$club_name', expired_at=$expired_at, medal_status=$medal_status, validity_overlong=$validity_overlong, living_id=$living_id, prices=$prices)"
    }


}
