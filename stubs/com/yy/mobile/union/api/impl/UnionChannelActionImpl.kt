// Stand-in for the host's partner channel action: the builder that opens the live-room screen on
// a channel (joining it through the channel link core).
package com.yy.mobile.union.api.impl

import android.app.Activity
import android.content.Intent
import com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.config.BasicConfig

object UnionChannelActionImpl {
    private var unionExtendInfo: Map<String, String>? = null

    fun getUnionExtendInfo(): Map<String, String>? = unionExtendInfo

    open class ChannelIntentBuilderImpl(sid: Long, ssid: Long) : Union2YYChannelIntent.ChannelIntentBuilder(sid, ssid) {
        private var thumb: String? = null
        private var extendInfo: Map<String, String>? = null

        fun thumb(thumb: String?) = apply { this.thumb = thumb }

        fun getThumb(): String? = thumb

        override fun from(from: Int): ChannelIntentBuilderImpl = apply { super.from(from) }

        fun extendInfo(info: Map<String, String>?) = apply { extendInfo = info }

        override fun joinChannel(activity: Activity?) {
            unionExtendInfo = extendInfo
            val context = activity ?: BasicConfig.getInstance().appContext
            context.startActivity(Intent(context, LiveRoomActivity::class.java).apply {
                if (activity == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            super.joinChannel(activity)
        }
    }
}
