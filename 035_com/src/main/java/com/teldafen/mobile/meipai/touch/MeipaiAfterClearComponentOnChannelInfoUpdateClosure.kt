package com.teldafen.mobile.meipai.touch

import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo

import io.reactivex.functions.Consumer

/**
 * Shows the anchor's name on the overlay; tapping it opens the anchor's personal card.
 */
internal class MeipaiAfterClearComponentOnChannelInfoUpdateClosure(val component: MeipaiAfterClearComponent) : Consumer<MPBasicUserInfo> {
    override fun accept(info: MPBasicUserInfo) {
        val name = component.view?.findViewById<TextView>(R.id.meipai_after_clear_anchor_name) ?: return
        name.text = info.nickname
        name.setOnClickListener(MeipaiAfterClearComponentOnChannelInfoUpdateClosure1x1(this, info))
    }
}
