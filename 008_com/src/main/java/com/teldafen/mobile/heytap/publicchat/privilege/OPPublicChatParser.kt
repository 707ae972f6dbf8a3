/*
 * Builds the styled public-chat text for channel messages by overriding hooks of
 * PublicChatBaseParser: gift lines, nickname spans, enter notices and custom messages. The init
 * block registers the rich-text features this parser accepts and installs a medal parser whose
 * pre-parse hook routes back into doCommonModeParse. parse prebuilds enter-message text that ends
 * in the spacing plus "来了", and unionSpannable tints the last two characters of notices whose text
 * contains that string. Gift and nickname styling edit the Spannable in place, using character
 * offsets computed from the message's text, medals and nickname, so those strings must line up
 * with the spannable's content.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.richtext.RichTextManager.Feature
import com.yy.mobile.ui.publicchat.EnterChannelMessage
import com.yy.mobile.ui.publicchat.NickClickableSpan
import com.yy.mobile.ui.publicchat.handler.ParserUtil
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.gift.GiftChannelMessage
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.medal.MedalBaseEntry

class OPPublicChatParser : PublicChatBaseParser() {

    init {
        features.add(Feature.CHANNELAIRTICKET)
        features.add(Feature.EMOTICON)
        features.add(Feature.GROUPTICKET)

        features.add(Feature.NOBLEEMOTION)
        features.add(Feature.NOBLEGIFEMOTION)

        // The anonymous subclass only redirects the pre-parse hook to the base class's common-mode
        // parsing; initModelType is called after the assignment, so it runs on this instance.
        mMedalParseManage = object : OPPublicChatMedalParseManage() {
            override fun onPreCommonModeParse(
                spannableStringBuilder: SpannableStringBuilder,
                channelMessage: ChannelMessage,
                medalBaseEntry: MedalBaseEntry
            ): SpannableStringBuilder? {
                return doCommonModeParse(
                    spannableStringBuilder,
                    channelMessage,
                    medalBaseEntry
                )
            }
        }
        mMedalParseManage.initModelType()
    }

    @SuppressLint("CheckResult")
    override fun parseGiftMessage(message: GiftChannelMessage?, contentStart1: Int, name: String?) {
        if (message == null || mContext == null) {
            return
        }
        // Gift and medal placeholders use the default drawables; a null spannable ends parsing
        // without setting message.spannable.
        val sp = message.getSpannableString(
            mContext,
            R.drawable.lr_ic_default_gift,
            R.drawable.xunzhang_default_bitmap,
            mGiftMessageImageSize,
            mGiftMessageImageSize
        ) ?: return

        if (message.type === GiftChannelMessage.GiftType.ComboGift) {
            // 放大 "X" 与 "组" 之间的连击数字
            val startIndex = message.text.lastIndexOf("X")
            val endIndex = message.text.lastIndexOf("组")
            // The indices come from message.text but are applied to sp, so the guard requires at
            // least one character between the markers and keeps the end within sp; for text ending
            // "X12组", startIndex+1 and endIndex bracket "12", which gets a 19 dip size.
            if (startIndex + 1 < endIndex && endIndex <= sp.length) {
                sp.setSpan(AbsoluteSizeSpan(19, true), startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        try {
            message.nickSpanColor = getNickColor()
            // Recoloring applies only when the filter type is 1; other values keep the spans set
            // by getSpannableString.
            if (mChatFilterType == 1) {
                //颜色为普通消息颜色
                var start =
                    (if (TextUtils.isEmpty(message.medals)) 0 else message.medals.length) +
                            (if (TextUtils.isEmpty(message.nickname)) 0 else message.nickname.length)

                val endLength = if (TextUtils.isEmpty(message.text)) 0 else message.text.length
                // The colored range starts after the medals and nickname and is clamped to the
                // text length; with empty medals, nickname "Bob" and a 10-character text it covers
                // offsets 3 to 10, and a start past the end collapses to an empty range.
                start = if (start <= endLength) start else endLength
                val giftConfigBean =
                    GiftConfigParser.getInstance().getGiftConfigBeanById(message.giftTypeId)
                // Gifts whose config has business 18 get the whole range in the fixed color; a
                // gift id with no config returns null and takes the else branch.
                if (giftConfigBean != null && giftConfigBean.business == 18) {
                    sp.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FDB600")),
                        start,
                        endLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    sp.setSpan(
                        ForegroundColorSpan(getGiftColor()),
                        start,
                        endLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The search is case-sensitive for lowercase "x", unlike the uppercase "X"
                    // used for combos, and the span from that point to the end overlays the gift
                    // color there.
                    val numberIndex = message.text.indexOf(
                        "x", ignoreCase = false
                    )
                    if (numberIndex >= 0) {
                        sp.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FDB600")),
                            numberIndex,
                            endLength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

            }
        } catch (throwable: Throwable) {
            // Styling errors are logged and swallowed, so the header is still parsed below.
            MLog.error(TAG, throwable)
        }

        // parseMessageHeader receives sp with every span set above; its result, not sp, becomes
        // the message's spannable.
        message.spannable = parseMessageHeader(message, sp)
    }

    /**
     * Gift and nickname colors both resolve to commonMessageColor, so nickSpanColor matches the
     * gift text color.
     */
    override fun getGiftColor(): Int {
        return commonMessageColor()
    }

    override fun getNickColor(): Int {
        return commonMessageColor()
    }

    /**
     * These two spaces also form the start of the enter-message suffix built in parse.
     */
    override fun getNickMessageSpacing(): String {
        return "  "
    }

    override fun nicknameClick(
        message: ChannelMessage?,
        spannable: SpannableStringBuilder?
    ): SpannableStringBuilder? {
        if (message == null || spannable == null || mContext == null) {
            return null
        }
        if (message.nickname.isNotEmpty()) {
            // An empty nickNameColor falls back to the default; a non-empty value must be a format
            // Color.parseColor accepts, otherwise it throws IllegalArgumentException outside any
            // try.
            val color = if (message.nickNameColor.isEmpty()) Color.parseColor("#AFFFFFFF") else Color.parseColor(
                message.nickNameColor
            )
            //设置 昵称前景色
            val start = spannable.toString().indexOf(message.nickname)
            val end: Int = start + message.nickname.length
            if (start >= 0 && end <= spannable.toString().length) {
                spannable.setSpan(
                    ForegroundColorSpan(
                        color
                    ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                MLog.info(TAG, "Message sp value = $spannable")
            }
            //设置昵称点击事件
            val nickClickableSpan = NickClickableSpan(
                true,
                message.uid,
                message.tailMap["hdid"] as String?,
                color, isOtherChannelMessage(message.sid)
            )
            // The clickable span uses the same range check, so when the nickname is not found
            // neither color nor click handler is attached and the spannable is returned unchanged.
            if (start >= 0 && end <= spannable.toString().length) {
                spannable.setSpan(
                    nickClickableSpan,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    override fun unionSpannable(
        msgType: ChannelMessage.ChannelMsgType?,
        message: ChannelMessage?
    ): SpannableStringBuilder? {
        // Only notices whose text contains "来了" are handled here; every other case, including a
        // null msgType or message, falls through to the base implementation.
        if (msgType != null) {
            when (msgType) {
                ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE -> {
                        message?.let {
                            if (it.text?.contains("来了") == true) {
                                // The last two characters, the length of "来了", get the translucent
                                // color, and the message's own spannable is returned without
                                // calling super.
                                val length = it.spannable.toString().length
                                (message.spannable as Spannable?)?.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#80FFFFFF")),
                                    length - 2,
                                    length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                return message.spannable as SpannableStringBuilder?
                            }
                        }
                }
                else -> {}
            }
        }

        return super.unionSpannable(msgType, message)
    }

    override fun parse(message: ChannelMessage): Boolean {
        if (message is EnterChannelMessage) {
            // The prebuilt spannable is set before super.parse, so the base parsing sees text
            // ending in two spaces plus "来了".
            message.spannable = ParserUtil.generateEnterSpannable(message, getNickMessageSpacing() + "来了")
        }
        return super.parse(message)
    }

    override fun unionCustomMsgType(message: ChannelMessage?): ChannelMessage? {
        message?.let {
            // Existing spans are discarded because the spannable is rebuilt from the plain text.
            message.spannable = SpannableStringBuilder(message.text)
        }
        // For a null message this evaluates to "null".length, which is 4, but the safe call below
        // skips setSpan, so null is returned.
        val length = message?.spannable.toString().length
        (message?.spannable as Spannable?)?.setSpan(
            ForegroundColorSpan(commonMessageColor()),
            0,
            length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return message
    }

    companion object {
        const val TAG = "OPPublicChatParser"

        /**
         * Both companion colors parse the same string, so rule notices and common messages share
         * one color.
         */
        fun commonMessageColor(): Int {
            return Color.parseColor("#FDB600")
        }

        fun ruleNoticeMessageColor(): Int {
            return Color.parseColor("#FDB600")
        }
    }
}
