/*
 * Data-free marker row added after long rank lists; its view type is the end-of-list layout
 * resource id.
 */
package com.teldafen.mobile.heytap.pk.mvp

import com.teldafen.mobile.heytap.pk.R
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpRankListItem

class MvpRankItemDataIsEndView : PkMvpRankListItem() {
    companion object {
        val VIEWTYPE = R.layout.live_listview_end_ly
    }
    override fun getItemViewType(): Int {
        return VIEWTYPE
    }

}
