/*
 * Marks the top-ranked entry so the adapter uses the header layout. cover copies uid, head URL,
 * score, rank and nick from an existing item, and the view type is that layout's resource id.
 */
package com.teldafen.mobile.heytap.pk.mvp

import com.teldafen.mobile.heytap.pk.R
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpRankListItem

class MvpRankFirstItemView : PkMvpRankListItem() {
    companion object {
        val VIEWTYPE = R.layout.op_mvp_rank_header_item_ly
    }

    override fun getItemViewType(): Int {
        return VIEWTYPE
    }

    fun cover(item: PkMvpRankListItem) {
        uid = item.uid
        headUrl = item.headUrl
        score = item.score
        rank = item.rank
        nick = item.nick

    }

}
