/*
 * Gesture-sticker core that overrides the sticker list and gesture recognition addresses according
 * to the environment: the Test setting gets the test material host, and every other setting gets
 * the production host.
 */
package com.teldafen.mobile.vivoanchor.core.gesturesticker

import com.teldafen.gesturesticker.core.GestureStickerCoreImpl
import com.teldafen.gesturesticker.core.IGestureStickerCore
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.EnvUriSetting

/**
 * Registered against IGestureStickerCore, and both addresses are chosen once, when the instance is
 * constructed.
 */
@DartsRegister(dependent = IGestureStickerCore::class)
class VivoAnchorGestureStickerCore: GestureStickerCoreImpl() {

    // 貼圖列表地址
    protected override var STICKER_TEST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test)
        "http://test.material.example/material/mat_paperVivoConfig/206"
    else
        // 生產 || 灰度環境
        "http://material.example/material/mat_paperVivoConfig/174"

    // 手勢識別地址
    protected override var GESTURE_TEST_URL = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Test)
        "http://test.material.example/material/mat_gestureEffectVivo/209"
    else
        // 生產 || 灰度環境
        "http://material.example/material/mat_gestureEffectVivo/175"

}
