/*
 * Contract for toggling a room's layout between co-host and normal mode.
 */
package com.teldafen.mobile.meipai.lianmai.establish.model

interface MPLineTemplateSwitcher {
    fun switch(isLine: Boolean)
}
