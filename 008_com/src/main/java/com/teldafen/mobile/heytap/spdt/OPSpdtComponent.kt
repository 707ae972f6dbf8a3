/*
 * Tells the shared live-room code which component classes to use for the HEYTAP flavour and finds
 * the live touch component. The class getters return the OP subclasses for touch and basic
 * function, while the audience video fragment class stays the common AudienceVideoViewFragment.
 * getTouchComponent ignores its room argument and instead searches the fragment manager of the
 * current activity.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.component.OPBasicFunctionComponent
import com.teldafen.mobile.heytap.component.OPTouchComponent
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.basefunction.BasicFuncitonComponent
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.touch.TouchComponent
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.ui.ylink.SpdtComponent

@SpdtActual(HEYTAP::class)
class OPSpdtComponent : SpdtComponent {
    override fun getTouchComponentClass(): Class<out TouchComponent> {
        return OPTouchComponent::class.java
    }

    override fun getBasicFunctionComponentClass(): Class<out BasicFuncitonComponent> {
        return OPBasicFunctionComponent::class.java
    }

    /**
     * Returns null when the current activity is not a LiveTemplateActivity, when no fragment
     * carries the tag SpdtTouchComponent, or when the tagged fragment is not a TouchComponent, so
     * the touch fragment must have been added under exactly that tag.
     */
    override fun getTouchComponent(room: AudienceLiveViewingRoom): TouchComponent? {
        val activity = GlobalActivityManager.getCurrentActivity()
        return if (activity is LiveTemplateActivity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag("SpdtTouchComponent")
            if (fragment is TouchComponent) fragment else null
        } else {
            null
        }
    }

    override fun getAudienceVideoViewFragmentClass(): Class<out AudienceVideoViewFragment> {
        return AudienceVideoViewFragment::class.java
    }
}
