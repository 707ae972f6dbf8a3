/*
 * Returns the application's Resources through the app context held by BasicConfig.
 */
package com.teldafen.mobile.meipai.gift.animation.utils

import android.content.res.Resources
import com.yy.mobile.config.BasicConfig

object ResourcesUtils {
    @JvmStatic
    fun getResources(): Resources = BasicConfig.getInstance().appContext.resources
}
