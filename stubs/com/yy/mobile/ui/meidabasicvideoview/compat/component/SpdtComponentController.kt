// Stand-in for the host's spdt expect of the audience video view: the flavor's loading controller
// over the video and its mic-card controller.
package com.yy.mobile.ui.meidabasicvideoview.compat.component

import android.view.View
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController

interface SpdtComponentController {
    fun getVideoLoadingController(view: View, snapshot: String?): AudienceVideoLoadingController

    fun getMicCardController(view: View): MicCardController
}
