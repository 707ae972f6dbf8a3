package com.teldafen.mobile.meipai.gift.core.event

/**
 * send gift result event type
 */
enum class SendGiftResultEventType {
    /**
     * Pairs with paidGiftProtocolRsp; FreeType pairs with freeGiftProtocolRsp in
     * SendGiftResultEvent.
     */
    PaidType,
    FreeType
}
