/*
 * Carries one medal id; SpanUtils adds nothing when the id is zero or below.
 */
package com.teldafen.mobile.meipai.gift.animation.model

/**
 * 送礼者的粉丝勋章
 */
class FansMedalBean {
    var id: Long = 0
}
