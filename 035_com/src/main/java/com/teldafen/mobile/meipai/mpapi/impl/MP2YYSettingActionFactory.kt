/*
 * Supplies a new MP2YYSettingAction per call, built from interface defaults only.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYSettingAction

object MP2YYSettingActionFactory : () -> MP2YYSettingAction {
    override fun invoke(): MP2YYSettingAction = object : MP2YYSettingAction {}
}
