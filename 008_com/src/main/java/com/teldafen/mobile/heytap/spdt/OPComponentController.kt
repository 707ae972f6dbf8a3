package com.teldafen.mobile.heytap.spdt

import android.view.View
import com.teldafen.mobile.heytap.component.videoview.OPMicCardController
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController
import com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.ShotVideoLoadingController

/**
 * des:一加多媒体组件控制
 *
 * @see SpdtComponentController 控制器
 */
@SpdtActual(HEYTAP::class)
class OPComponentController : SpdtComponentController {

    /**
     * 获取视频加载控制器
     */
    override fun getVideoLoadingController(view: View, snapshot: String?): AudienceVideoLoadingController = ShotVideoLoadingController(view, snapshot)

    /**
     * 获取连麦控制器
     */
    override fun getMicCardController(view: View): MicCardController = OPMicCardController(view)
}
