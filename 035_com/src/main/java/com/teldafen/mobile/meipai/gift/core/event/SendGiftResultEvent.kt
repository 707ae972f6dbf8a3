package com.teldafen.mobile.meipai.gift.core.event

import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol

/**
 * send gift result event
 */
data class SendGiftResultEvent(
    /**
     * send gift result event type
     */
    val type: SendGiftResultEventType,
    /**
     * paid gift protocol response
     */
    var paidGiftProtocolRsp: MPGiftProtocol.PSendGiftRsp?,
    /**
     * free gift protocol response
     */
    var freeGiftProtocolRsp: MPGiftProtocol.PSendPackageGiftRsp?
)
