/*
 * Factory the host uses to build the second-video info controller; each create call returns a new
 * MeipaiSecondVideoUserInfoController bound to the given fragment manager, and the factory itself
 * keeps no state.
 */
package com.teldafen.mobile.meipai.secondvideo

import android.support.v4.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.mobile.ui.programinfo.ISecondVideoInfoFactory
import com.yy.mobile.ui.programinfo.ISecondVideoUserInfoController

/**
 * 第二路视频（连麦/PK 对方主播）信息栏：宿主通过 ARouter 取到本工厂，由它创建美拍的控制器
 */
@Route(path = "/MeipaiSecondVideo/UserInfo/Meipai")
class MeipaiSecondVideoInfoFactory : ISecondVideoInfoFactory {
    override fun create(fragmentManager: FragmentManager): ISecondVideoUserInfoController =
            MeipaiSecondVideoUserInfoController(fragmentManager)
}
