/*
 * Rx mapping step that turns a VideoInfo into its actid string, so later steps in the chain see
 * only the id.
 */
package com.teldafen.mobile.meipai.program.view_model

import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList.VideoInfo

import io.reactivex.functions.Function

/**
 * 当前视频信息的活动 id（观众列表请求用）。
 */
internal object MeiPaiProgramInfoViewModelRequestPreAudienceListClosure2 : Function<VideoInfo, String> {
    override fun apply(it: VideoInfo): String = it.actid
}
