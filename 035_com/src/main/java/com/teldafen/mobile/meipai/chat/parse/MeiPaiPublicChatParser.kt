/*
 * Turns channel messages into display text. Prefixed MeiPai messages are decoded and rebuilt as
 * spans by walking their placeholders, while other messages get a plain nickname prefix.
 */
package com.teldafen.mobile.meipai.chat.parse

import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan

import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage

/**
 * 公屏解析：麦拍消息([MP]+JSON)按占位符依次填入昵称与图标 span，其它消息显示 "昵称: 原文"
 */
class MeiPaiPublicChatParser : PublicChatParser {

    companion object {
        private const val TAG = "MeiPaiPublicChatParser"
        /**
         * Matches %{text}. Group 1 is the text inside the braces and may be empty; for example,
         * %{VIP} gives VIP.
         */
        private val PLACE_HOLDER = Regex("%\\{([^}]*)\\}")
        private const val NICKNAME_COLOR = 0xFFFFE066.toInt()
    }

    override fun parse(message: ChannelMessage): ChannelMessage? {
        // Messages without text are dropped by returning null.
        val text = message.text ?: return null
        if (!text.startsWith(MeiPaiChannelMessageCodec.MEI_PAI_PREFIX)) {
            message.spannable = if (message.nickname.isNullOrEmpty()) text else "${message.nickname}: $text"
            return message
        }
        val mpText = try {
            MeiPaiChannelMessageCodec.deserialize(text)
        } catch (e: Exception) {
            MLog.error(TAG, "bad message: $text", e)
            // A MeiPai message that cannot be decoded yields null instead of being shown as its
            // raw prefix and JSON.
            return null
        }
        message.spannable = toSpannable(mpText)
        return message
    }

    private fun toSpannable(mpText: MPCMText): CharSequence {
        val context = BasicConfig.getInstance().appContext
        val builder = SpannableStringBuilder()
        var last = 0
        // index counts placeholders in order and is matched against the index fields of users and
        // icons, so the first placeholder is index 0.
        var index = 0
        PLACE_HOLDER.findAll(mpText.text).forEach { match ->
            builder.append(mpText.text, last, match.range.first)
            val showText = match.groupValues[1]
            // A user entry wins over an icon with the same index; with neither, the placeholder's
            // own text is shown.
            val user = mpText.users.firstOrNull { it.index == index }
            val icon = mpText.icons.firstOrNull { it.index == index }
            val start = builder.length
            when {
                user != null -> {
                    builder.append(user.nickName)
                    builder.setSpan(ForegroundColorSpan(NICKNAME_COLOR), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                icon != null -> {
                    builder.append(showText)
                    try {
                        val span = MPCMTextFactory.getImageCreator()
                            .create(context, showText.takeIf { it != MeiPaiChannelMessageCodec.PLACE_HOLDER }, Uri.parse(icon.image))
                        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (e: Exception) {
                        // 无法识别的图标按占位文字显示
                        MLog.error(TAG, "icon ${icon.image} not shown", e)
                    }
                }
                else -> builder.append(showText)
            }
            // index advances for every placeholder, even one with no entry, so later indexes stay
            // aligned; last then skips past the closing brace.
            index++
            last = match.range.last + 1
        }
        // Copies the text after the last placeholder, or the whole text when there is no
        // placeholder.
        builder.append(mpText.text, last, mpText.text.length)
        // Whole-message colors are applied only when the string parses; an invalid value is
        // ignored rather than failing the message.
        mpText.textColor?.let { color(it) }?.let {
            builder.setSpan(ForegroundColorSpan(it), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        mpText.backgroundColor?.let { color(it) }?.let {
            builder.setSpan(BackgroundColorSpan(it), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * Color.parseColor throws IllegalArgumentException for unknown strings; it is caught here as a
     * RuntimeException and mapped to null.
     */
    private fun color(value: String): Int? = try {
        Color.parseColor(value)
    } catch (e: RuntimeException) {
        null
    }
}
