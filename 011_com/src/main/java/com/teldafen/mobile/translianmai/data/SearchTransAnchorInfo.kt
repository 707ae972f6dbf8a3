/*
 * Parcelable search result for one anchor, passing every TransAnchorInfo field to the parent
 * constructor and adding a searchResult code.
 */
package com.teldafen.mobile.translianmai.data

import kotlinx.android.parcel.Parcelize

/**
 *Description: 搜索主播列表
 */
@Parcelize
data class SearchTransAnchorInfo(
    val searchResult : Int, // 搜索结果
    override val status: Int,
    override val uid: Long,
    override val topSid: Long,
    override val subSid: Long,
    override val name: String,
    override var logoUrl: String,
    override val extendInfo: Map<String, String>
) : TransAnchorInfo(
    status, uid, topSid, subSid, name, logoUrl,
    extendInfo
) {
    /**
     * Values for searchResult; the class itself stores any Int without checking it against these.
     */
    companion object {
        // 错误码
        const val UNKNOWN_ERROR = 0
        const val ANCHOR_EXIST = 1
        const val ANCHOR_NOT_EXIST = 2
        const val SEARCH_FREQUENCY_HIGH = 3
        const val SEARCH_DENIED = 4
    }
}
