package com.teldafen.mobile.heytap.utils

import android.view.View
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils

/**
 * 底部按钮统一为 OPPO 尺寸（28dp），九个按钮旁的发言框仍能一行显示提示
 */
object OPBeadUtil {
    private const val BEAD_SIZE_DP = 28f

    @JvmStatic
    fun setSize(view: View?) {
        val v = view ?: return
        val size = ResolutionUtils.convertDpToPixel(BEAD_SIZE_DP, BasicConfig.getInstance().appContext).toInt()
        v.layoutParams = v.layoutParams?.apply {
            width = size
            height = size
        }
    }
}
