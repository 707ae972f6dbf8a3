/*
 * Stub safe-mode action: isAppSafeModel is fixed at false, and the dialog call shows only a toast
 * instead of a dialog.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.content.Context
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction
import com.yy.mobile.ui.utils.SingleToastUtil

/**
 * 宿主没有注册青少年模式时的测试实现：青少年模式始终关闭
 */
class TestYY2MPAppSafeModelActionImpl : YY2MPAppSafeModelAction {
    override val isAppSafeModel: Boolean = false

    override fun showSafeModelDialog(context: Context) = SingleToastUtil.showToast(context, "青少年模式未开启")
}
