/*
 * Marks the activity as being in LianMai mode for as long as this audience video fragment's view
 * exists, and uses MeiPaiLineVideoViewController for its video area. The mode is set before the
 * base class builds the view. It goes back to Normal only after the base view has been torn down.
 */
package com.teldafen.mobile.meipai.lianmai.audience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.teldafen.mobile.meipai.lianmai.controller.MeiPaiLineVideoViewController
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.meidabasicvideoview.compat.video.IVideoViewController
import com.yymobile.core.media.LiveConfigType

class MeiPaiLineAudienceVideoComponent : AudienceVideoViewFragment() {

    companion object {
        const val TAG = "MeiPaiLineAudienceVideoComponent"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.run {
            // AudienceLiveViewModule is looked up per activity, so other components of the same
            // activity share this value. Without an attached activity, nothing is changed.
            AudienceLiveViewModule[this].curBehave.value = LiveConfigType.LianMai
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createVideoViewController(videoParent: ViewGroup?): IVideoViewController {
        // The controller builds its own video view and adds it to videoParent, which may be null.
        return MeiPaiLineVideoViewController(videoParent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.run {
            AudienceLiveViewModule[this].curBehave.value = LiveConfigType.Normal
        }
    }
}
