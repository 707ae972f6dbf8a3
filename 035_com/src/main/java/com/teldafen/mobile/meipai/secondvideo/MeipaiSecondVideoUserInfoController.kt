/*
 * Places a single MeipaiSecondVideoInfoComponent in second_video_userinfo_component, found again
 * by its fixed TAG, and does so as soon as the controller is constructed. Showing either adds the
 * fragment or reveals the existing one, and removing detaches it. Both commit with state loss
 * allowed, so they do not throw after the host has saved state.
 */
package com.teldafen.mobile.meipai.secondvideo

import android.support.v4.app.FragmentManager

import com.teldafen.mobile.meipai.R
import com.yy.mobile.ui.programinfo.ISecondVideoUserInfoController
import com.yy.mobile.util.log.MLog

class MeipaiSecondVideoUserInfoController constructor(private val fragmentManager: FragmentManager) : ISecondVideoUserInfoController {

    companion object {
        const val TAG = "MeipaiSecondVideoUserInfoController"
    }

    init {
        showSecondVideoInfoComponent()
    }

    override fun showSecondVideoInfoComponent() {
        MLog.info(TAG, "showSecondVideoInfoComponent")
        //组件的 tag 是固定的
        val tag = MeipaiSecondVideoInfoComponent.TAG
        var userInfoComponent = fragmentManager.findFragmentByTag(tag)

        // A new instance is created only when no fragment with the tag exists. An existing added
        // one is just shown, which avoids a duplicate fragment.
        if (userInfoComponent == null) {
            userInfoComponent = MeipaiSecondVideoInfoComponent()
        }

        val transaction = fragmentManager.beginTransaction()
        if (!userInfoComponent.isAdded) {
            transaction.add(R.id.second_video_userinfo_component, userInfoComponent, tag)
        } else {
            transaction.show(userInfoComponent)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun removeSecondVideoInfoComponent() {
        MLog.info(TAG, "removeSecondVideoInfoComponent")
        val userInfoComponent = fragmentManager.findFragmentByTag(MeipaiSecondVideoInfoComponent.TAG)

        // If nothing with the tag exists or it is not added, the call does nothing.
        if (userInfoComponent != null) {
            if (userInfoComponent.isAdded) {
                fragmentManager.beginTransaction().remove(userInfoComponent).commitAllowingStateLoss()
            }
        }
    }
}
