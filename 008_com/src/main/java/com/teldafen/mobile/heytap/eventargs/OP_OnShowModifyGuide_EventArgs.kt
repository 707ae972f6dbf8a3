/*
 * Empty event class, so the type itself is the whole message.
 */
package com.teldafen.mobile.heytap.eventargs

class OP_OnShowModifyGuide_EventArgs
