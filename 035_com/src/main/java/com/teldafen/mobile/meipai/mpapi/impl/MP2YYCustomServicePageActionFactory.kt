/*
 * Each call yields a new anonymous MP2YYCustomServicePageAction that overrides nothing, so only
 * interface defaults apply.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction

object MP2YYCustomServicePageActionFactory : () -> MP2YYCustomServicePageAction {
    override fun invoke(): MP2YYCustomServicePageAction = object : MP2YYCustomServicePageAction {}
}
