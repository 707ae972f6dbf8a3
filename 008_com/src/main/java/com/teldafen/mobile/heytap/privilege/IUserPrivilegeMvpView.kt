/*
 * View side of UserPrivilegePresent. It plays one join entry at a time, plays level-up animations
 * and shows or hides their level text, and stops every animation on destroy.
 */
package com.teldafen.mobile.heytap.privilege

import android.content.Context
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo
import com.yy.mobile.mvp.MvpView

/**
 * 贵族进场/升级动画的视图
 */
interface IUserPrivilegeMvpView : MvpView {
    fun getViewContext(): Context?

    fun playJoinChannel(event: JoinChannelSVGAInfo)

    fun playLevelUpSVGA(svgaVideoEntity: SVGAVideoEntity, dynamicEntity: SVGADynamicEntity?, callback: SVGACallback?)

    fun stopAllSVGA()

    fun showLevelText(show: Boolean, info: LevelChangeSVGAInfo)
}
