/*
 * Holds one MPInfo created at construction, so its values never change for an instance.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.BuildConfig
import com.teldafen.mobile.meipai.api.MPInfo
import com.teldafen.mobile.meipai.api.YY2MPInfoAction

/**
 * 宿主没有注册美拍信息时的测试实现：clientId 为空，版本取插件的版本
 */
class TestYY2MPInfoActionImpl : YY2MPInfoAction {
    override val mPInfo: MPInfo = MPInfo("", BuildConfig.VERSION_NAME)
}
