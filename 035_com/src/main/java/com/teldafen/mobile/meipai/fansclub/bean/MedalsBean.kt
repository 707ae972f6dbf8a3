/*
 * A page of medal list items and tip strings, with an unsigned end flag that starts at 1.
 */
package com.teldafen.mobile.meipai.fansclub.bean

import com.teldafen.mobile.meipai.fansclub.common.IFansclubMedalItem
import com.yy.mobile.yyprotocol.core.Uint32

import java.util.ArrayList

class MedalsBean(){


    var medalsData :List<IFansclubMedalItem> = ArrayList()

    var tips: List<String> = ArrayList()

    var end = Uint32(1) //是不是最后加载

    companion object {
        // Constant 0 for comparing with end, which defaults to 1 instead.
        const val CanLoadMore = 0
    }
}
