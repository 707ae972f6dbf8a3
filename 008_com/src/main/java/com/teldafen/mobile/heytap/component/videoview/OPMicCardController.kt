package com.teldafen.mobile.heytap.component.videoview

import android.view.View
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController

/**
 * 一加连麦卡片控制器
 */
class OPMicCardController(view: View) : MicCardController(view)
