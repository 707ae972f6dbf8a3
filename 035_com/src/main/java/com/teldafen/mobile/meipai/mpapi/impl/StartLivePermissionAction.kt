/*
 * Completion action for a permission Completable; it reports success by calling listener.onPass.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.GetPermissionListener
import io.reactivex.functions.Action

internal class StartLivePermissionAction(private val listener: GetPermissionListener) : Action {
    override fun run() = listener.onPass()
}
