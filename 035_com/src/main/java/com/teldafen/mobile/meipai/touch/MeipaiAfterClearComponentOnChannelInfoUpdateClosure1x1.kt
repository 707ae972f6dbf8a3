/*
 * A click listener for results of the channel-info-update request that opens the personal card for
 * the user's uid from the anchor area, using the child fragment manager of the component the
 * closure holds.
 */
package com.teldafen.mobile.meipai.touch

import android.view.View

import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo

internal class MeipaiAfterClearComponentOnChannelInfoUpdateClosure1x1(val closure:MeipaiAfterClearComponentOnChannelInfoUpdateClosure, val info: MPBasicUserInfo):View.OnClickListener {
    override fun onClick(v: View?) {
        MeipaiPersonalCardBuilder(info.uid)
            .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
            .withChildFragmentManager(closure.component.childFragmentManager).show()
    }
}
