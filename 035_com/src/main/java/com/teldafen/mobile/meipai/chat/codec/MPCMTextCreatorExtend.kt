/*
 * Extension helpers on MPCMTextCreator that each append a fixed sequence of segments (sender
 * nickname, plain text, gift icon, colours) to the creator and then call build. Segments land in
 * the text in call order, so the nickname placeholder always comes before the action text.
 */
package com.teldafen.mobile.meipai.chat.codec

import android.graphics.Color

import com.teldafen.mobile.meipai.chat.message.bean.MPCMText

/**
 * 扩展普通聊天信息,解耦
 */
fun MPCMTextCreator.buildShareText(): MPCMText {
    addNickName(sender)
    addPlainText("分享了直播")
    return build()
}


fun MPCMTextCreator.buildEnterChannel(): MPCMText {
    addNickName(sender)
    addPlainText("来了")
    return build()
}

/**
 * Notices add no nickname, so the result has no user placeholder and only the plain content plus
 * colours.
 */
fun MPCMTextCreator.buildNotice(content: String): MPCMText {
    addPlainText(content)
    textColor(Color.parseColor("#FFFEF899"))
    backgroundColor(Color.parseColor("#26000000"))
    return build()
}

fun MPCMTextCreator.buildChat(content: String): MPCMText {
    addNickName(sender)
    addPlainText(content)
    backgroundColor(Color.parseColor("#26000000"))
    return build()
}

fun MPCMTextCreator.buildSubscribe(): MPCMText {
    addNickName(sender)
    addPlainText("路转粉了")
    return build()
}

/**
 * The two-argument addIcon call passes giftName as the placeholder text and the local image string
 * as the icon background.
 */
fun MPCMTextCreator.buildSendGift(giftName: String): MPCMText {
    addNickName(sender)
    addPlainText("送了")

    var image = "local://image/gift_background?name=gift_background_image"
    addIcon(giftName, image)

    return build()
}

/**
 * The count "1" is fixed text. The coupon text is appended after the icon placeholder, so it
 * follows the gift in the message.
 */
fun MPCMTextCreator.buildSendTurnTableGift(giftName: String, couponNum: Int, couponName: String): MPCMText {
    addNickName(sender)
    addPlainText("送了1个")

    var image = "local://image/gift_background?name=gift_background_image"
    addIcon(giftName, image)
    addPlainText("获得${couponNum}个${couponName}")
    return build()
}
