/*
 * Error handler for the start-live permission chain: any Throwable is logged, shown as a toast
 * saying camera and microphone permission are needed, and reported through listener.onFail.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.content.Context
import com.teldafen.mobile.meipai.api.GetPermissionListener
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal class StartLivePermissionConsumer(private val context: Context, private val listener: GetPermissionListener) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error("TestYY2MPStartLivePermissionActionImpl", "checkStartLivePermission failed: $t")
        SingleToastUtil.showToast(context, "开播需要相机和麦克风权限")
        listener.onFail()
    }
}
