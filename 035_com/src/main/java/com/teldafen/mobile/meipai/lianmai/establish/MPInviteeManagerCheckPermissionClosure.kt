/*
 * Permission-check listener that logs the outcome under the MPInviteeManager tag and then runs the
 * matching lambda: ok on pass, fail on failure.
 */
package com.teldafen.mobile.meipai.lianmai.establish

import com.teldafen.mobile.meipai.api.GetPermissionListener
import com.yy.mobile.util.log.MLog

class MPInviteeManagerCheckPermissionClosure internal constructor(
    private val ok: () -> Unit,
    private val fail: () -> Unit
) : GetPermissionListener {
    override fun onPass() {
        MLog.info("MPInviteeManager", "permission pass")
        ok()
    }

    override fun onFail() {
        MLog.error("MPInviteeManager", "permission fail")
        fail()
    }
}
