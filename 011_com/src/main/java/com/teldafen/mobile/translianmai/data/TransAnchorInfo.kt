package com.teldafen.mobile.translianmai.data

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 *Description: 主播信息
 */
@Parcelize
open class TransAnchorInfo(
    open val status : Int, //主播状态
    open val uid: Long, // uid
    open val topSid: Long,	// 频道id
    open val subSid: Long, // 子频道（上频道）id
    open val name: String = "", // 名字
    open var logoUrl: String = "",    // 图标
    open val extendInfo: Map<String, String> = HashMap()
) : Parcelable {

    /**
     * Written out by hand because this is an open, non-data class. SearchTransAnchorInfo, being a
     * data class, generates its own toString, so this text only covers plain TransAnchorInfo
     * instances.
     */
    override fun toString(): String {
        return "TransAnchorInfo(status=$status, uid=$uid, topSid=$topSid, subSid=$subSid, name='$name', logoUrl='$logoUrl', extendInfo=$extendInfo)"
    }

    /**
     * Values for status: only INVITE_OK means the anchor can be invited, and every other value
     * gives the reason it cannot.
     */
    companion object {

            // status
            /**
             *INVITE_OK = 0,   可邀请
             *REQUESTING = 1,  请求中
             *NOT_LIVING = 2	对方未在直播
             *NO_AUTH		= 3,        没有连麦权限
             *REFUSE_ALL	= 4,       拒绝所有人
             *REFUSE_NOT_FRIEND = 5,  拒绝非好友
             *IN_CUSTOM_LIVIING = 6,   其他主播正在直播
             *IN_TRANS_LIVIING 	= 7,  同屏直播中(对方在同屏直播中)
             *IN_LIANMAI_LIVING = 8,    连麦中
             *MYSELF = 9,         自己
             *INVALIDATE = -1,    不合法
             */
            // 可邀请
            const val INVITE_OK = 0
            // 主播不在线
            const val NOT_LIVING = 2
            // 没有连麦权限
            const val NO_AUTH = 3
            // 拒绝所有
            const val REFUSE_ALL = 4
            // 拒绝非好友
            const val REFUSE_NOT_FRIEND = 5
            // 其他主播正在直播
            const val IN_CUSTOM_LIVIING = 6
            // 同屏直播中
            const val IN_TRANS_LIVIING = 7
            // 连麦中
            const val IN_LIANMAI_LIVIING = 8
            // 自己
            const val MYSELF = 9
            // 不合法
            const val INVALIDATE = -1
    }
}
