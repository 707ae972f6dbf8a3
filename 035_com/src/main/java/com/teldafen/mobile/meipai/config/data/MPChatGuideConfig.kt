package com.teldafen.mobile.meipai.config.data

import com.google.gson.annotations.SerializedName

/**
 * @Description    聊天引导气泡 config 配置
 *
 */
data class MPChatGuideConfig(
        /**
         * id	int	1	是	123	首位id
         * title	string	1	是	XXX你好，快快和我聊天吧～	气泡文案，无截断
         * sex	int	1	是	2	引导语出现的性别，1：男、2：女、3：全部（1，2）
         */
        @SerializedName("id")
        val id: Int,
        @SerializedName("title")
        val text: String,
        @SerializedName("sex")
        val gender: Int
) : MPLiveConfig
