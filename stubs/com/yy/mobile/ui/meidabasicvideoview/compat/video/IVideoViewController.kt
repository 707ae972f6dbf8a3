// Stand-in for the host's audience video component: the controller of the room's video views.
package com.yy.mobile.ui.meidabasicvideoview.compat.video

interface IVideoViewController {
    val type: String

    fun initVideoView()

    fun removeVideoView()

    fun startVideo()

    fun switchOrientation(screenOrientation: Int)

    fun setVideoEnable(enable: Boolean)

    fun onStop()

    fun onResume()

    fun release()
}
