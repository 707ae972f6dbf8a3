/*
 * Returns a new MP2YYOpenWebPageAction per call that overrides nothing, leaving behaviour to
 * interface defaults.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYOpenWebPageAction

object MP2YYOpenWebPageActionFactory : () -> MP2YYOpenWebPageAction {
    override fun invoke(): MP2YYOpenWebPageAction = object : MP2YYOpenWebPageAction {}
}
