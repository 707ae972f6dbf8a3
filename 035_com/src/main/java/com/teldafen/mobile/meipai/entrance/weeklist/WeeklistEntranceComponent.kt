/*
 * Shows the weekly-star entrance as a plain ImageView fragment. A tap opens the week-rank page for
 * the current channel owner, passing the cached video info's actid, or an empty string when
 * nothing is cached. The companion holds this component's configuration record and a factory for
 * new instances.
 */
package com.teldafen.mobile.meipai.entrance.weeklist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.mpapi.impl.MP2YYEntranceActionImpl
import com.yymobile.core.ICoreManagerBase

/**
 * 周星榜入口：图标，点击打开主播的周星榜页
 */
class WeeklistEntranceComponent : Fragment() {

    companion object {
        val d = MPExtensibleComponentConfig(1004, "Weeklist", null, 2, 3, 4, 500, null, null, 77)

        fun createComponent(): Fragment {
            return WeeklistEntranceComponent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // activity!! requires the fragment to be attached both when its view is created and when
        // the icon is tapped.
        return ImageView(activity!!).apply {
            setImageResource(R.drawable.icon_weeklist_entrance)
            setOnClickListener {
                MP2YYEntranceActionImpl().toWeekRankPage(activity!!, ICoreManagerBase.getChannelLinkCore().channelOwUid,
                        MPVideoInfoMgr.getCacheCurrentInfo()?.actid ?: "")
            }
        }
    }
}
