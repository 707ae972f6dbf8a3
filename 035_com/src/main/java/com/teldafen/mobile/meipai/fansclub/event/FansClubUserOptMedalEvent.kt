/*
 * Immutable value holding the outcome of wearing or removing a fan club medal, with an open
 * extension map.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FansClubUserOptMedalEvent(
    // 0表示成功，其他不成功
    val result : Int,
    // result非0时，描述出错的文案
    val retmsg : String,
    // 本次要佩戴的勋章id，0表示卸下勋章
    val opt : Int,
    // 扩展字段
        val extend:MutableMap<String,String>

) {
}
