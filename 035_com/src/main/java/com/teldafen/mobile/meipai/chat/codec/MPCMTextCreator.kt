/*
 * Declares only the builder contract. Callers chain the add and color calls in display order and
 * finish with one of the build variants.
 */
package com.teldafen.mobile.meipai.chat.codec

import android.support.annotation.ColorInt

import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo

/**
 * 麦拍消息构建器：按顺序追加昵称、图标和文本，最后 [build] 出 [MPCMText]
 *
 * 昵称和图标在文本中以占位符出现，占位符的序号即其在 users/icons 中的 index
 */
interface MPCMTextCreator {

    /** 消息的发送者 */
    val sender: MPChatUserInfo

    /** 只用图片显示的图标 */
    fun addIcon(image: String, clickAction: String? = null)

    /** 以 [background] 图片为底、显示 [text] 的图标 */
    fun addIcon(text: String, background: String, clickAction: String? = null)

    /** 等级、勋章和昵称 */
    fun addNickName(user: MPChatUserInfo, clickAction: String? = null)

    /**
     * Use this overload when only the uid and name are known; it lacks the level and medals that
     * the MPChatUserInfo overload adds.
     */
    fun addNickName(uid: Long, nickName: String, clickAction: String? = null)

    fun addPlainText(text: String)

    fun backgroundColor(@ColorInt color: Int)

    fun textColor(@ColorInt color: Int)

    fun build(): MPCMText

    /**
     * Builds the message, passes it straight to onFinish and returns whatever that callback
     * returns.
     */
    fun <T> build(onFinish: (MPCMText) -> T): T
}
