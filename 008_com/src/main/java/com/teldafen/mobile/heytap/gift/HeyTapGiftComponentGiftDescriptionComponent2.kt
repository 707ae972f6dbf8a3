/*
 * Factory function object that builds a new GiftDescriptionComponent on every call.
 */
package com.teldafen.mobile.heytap.gift

internal object HeyTapGiftComponentGiftDescriptionComponent2:()->GiftDescriptionComponent {
    override fun invoke(): GiftDescriptionComponent {
        return GiftDescriptionComponent()
    }
}
