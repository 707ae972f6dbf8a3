/*
 * Shows a text banner when a user enters, with the mount and guard status taken from the event.
 * The ViewStub is inflated on the first show only.
 */
package com.teldafen.mobile.meipai.gift.animation.view

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn

/**
 * 用户进场横幅：首次展示时才展开 ViewStub
 */
class VipUserArrivedDisplay(private val stub: ViewStub) {

    private var banner: TextView? = null

    fun show(event: EventMountCarUserIn) {
        // A ViewStub can be inflated only once, so the first TextView is cached in banner and
        // reused after that.
        val view = banner ?: (stub.inflate() as TextView).also { banner = it }
        val user = event.user
        val car = event.mounts
        // With a mount, the text holds the user's nick, the car's action and the car's name;
        // without one, it holds only the nick.
        view.text = if (car != null) view.context.getString(R.string.meipai_vip_user_arrived_car, user?.nick, car.action, car.name)
        else view.context.getString(R.string.meipai_vip_user_arrived, user?.nick)
        // A guard value above zero selects the guard background. A null user or null medals counts
        // as zero.
        view.setBackgroundResource(if ((user?.medals?.guard ?: 0) > 0) R.drawable.meipai_vip_user_arrived_guard_bg else R.drawable.meipai_vip_user_arrived_bg)
        view.visibility = View.VISIBLE
    }

    /**
     * Before the first show nothing is inflated, so this does nothing.
     */
    fun clear() {
        banner?.visibility = View.GONE
    }
}
