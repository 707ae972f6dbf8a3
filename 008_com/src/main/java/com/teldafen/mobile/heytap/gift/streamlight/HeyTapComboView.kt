/*
 * Declares a final, empty class that holds no state or behavior.
 */
package com.teldafen.mobile.heytap.gift.streamlight

class HeyTapComboView
