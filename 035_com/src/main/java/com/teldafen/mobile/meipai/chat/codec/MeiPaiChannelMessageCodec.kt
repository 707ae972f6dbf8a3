/*
 * Encodes MPCMText as the "[MP]" prefix followed by Gson JSON, and decodes that format back. It
 * also formats the "%{…}" placeholders that creators insert into message text.
 */
package com.teldafen.mobile.meipai.chat.codec

import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.yymobile.core.live.basedata.BaseNetDataUtil

/**
 * 麦拍消息编码工具
 *
 */
object MeiPaiChannelMessageCodec {

    private val parser = BaseNetDataUtil.getMGson()

    const val PLACE_HOLDER_PREFIX = "%{"

    const val PLACE_HOLDER = "#"

    const val PLACE_HOLDER_POSTFIX = "}"


    /**
     * 麦拍消息前缀 ：
     * 1. 区分是否是麦拍的消息
     */
    const val MEI_PAI_PREFIX = "[MP]"


    /**
     * 格式化占位文本
     *
     * @param placeHolderText 占位符，默认使用 "#"，会根据 [MPCMIcon] 和 [MPCMUserInfo] 自动填充
     */
    fun placeHolder(placeHolderText: String = PLACE_HOLDER): String {
        // For example, placeHolder() returns "%{#}" and placeHolder("Lv3") returns "%{Lv3}".
        return "$PLACE_HOLDER_PREFIX$placeHolderText$PLACE_HOLDER_POSTFIX"
    }

    /**
     * 构建麦拍消息
     */
    fun serialize(text: MPCMText): String {
        return MEI_PAI_PREFIX + parser.toJson(text)
    }

    fun deserialize(text: String): MPCMText {
        // removePrefix leaves the string unchanged when the prefix is absent, so bare JSON is
        // parsed as-is.
        val json = text.removePrefix(MEI_PAI_PREFIX) // 去掉前缀
        return parser.fromJson(json, MPCMText::class.java)
    }

}
