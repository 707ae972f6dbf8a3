/*
 * A click listener that opens the personal card for the fetched user's uid, marked as coming from
 * the anchor area, shown with the owning component's child fragment manager reached through the
 * closure.
 */
package com.teldafen.mobile.meipai.touch

import android.view.View

import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo

internal class MeipaiAfterClearComponentAssignViewsClosure2x1 (val closure:MeipaiAfterClearComponentAssignViewsClosure2,val info: MPBasicUserInfo):View.OnClickListener {
    override fun onClick(v: View?) {
        MeipaiPersonalCardBuilder(info.uid)
            .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
            .withChildFragmentManager(closure.component.childFragmentManager).show()
    }
}
