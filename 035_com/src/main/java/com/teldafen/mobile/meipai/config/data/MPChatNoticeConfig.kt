package com.teldafen.mobile.meipai.config.data

import com.google.gson.annotations.SerializedName

/**
 * @Description    聊天通知 Config
 *
 */
data class MPChatNoticeConfig(
    /**
     * id	int	1	是	123	首位id
     * title	string	1	是	提醒好友邀请用户，前往开口聊天～~
     * showTarget	int	1	是	1：粉丝、2：关注3：全部	推荐展示的用户群体
     */
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val text: String,
    /**
     * 1：粉丝、2：关注3：全部
     */
    @SerializedName("showTarget")
    val showTarget: Int
) : MPLiveConfig
