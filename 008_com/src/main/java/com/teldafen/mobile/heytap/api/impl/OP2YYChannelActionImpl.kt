/*
 * Serves channel queries and leave requests by passing them to Union2YYChannelActionImpl, and
 * supplies its own channel-intent builder. instance returns an OPChannelBuilder. That builder's
 * joinChannel first checks the network, then records a data report, and only after both hands off
 * to the base builder's join.
 */
package com.teldafen.mobile.heytap.api.impl

import android.app.Activity
import android.content.Context
import com.teldafen.mobile.heytap.api.OP2YYChannelAction
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.union.api.impl.UnionChannelActionImpl
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.yyapi.Union2YYChannelActionImpl

class OP2YYChannelActionImpl : OP2YYChannelAction, Union2YYChannelIntent, Union2YYChannelAction {

    companion object {
        private const val TAG = "OP2YYChannelActionImpl"
    }

    private val union2YYChannelAction by lazy {
        Union2YYChannelActionImpl
    }

    override fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder {
        return OPChannelBuilder(sid, ssid)
    }

    override fun getChannelActivity(): Context? {
        return union2YYChannelAction.getChannelActivity()
    }

    override fun isInChannel(): Boolean {
        return union2YYChannelAction.isInChannel()
    }

    override fun leaveChannel() {
        return union2YYChannelAction.leaveChannel()
    }

    override fun setChannelList(channelList: String?) {
        return union2YYChannelAction.setChannelList(channelList)
    }

    /**
     * Extends the union builder and overrides only joinChannel, so every other builder setting
     * behaves as in the base class.
     */
    class OPChannelBuilder(sid: Long, ssid: Long) : UnionChannelActionImpl.ChannelIntentBuilderImpl(sid, ssid) {
        override fun joinChannel(activity: Activity?) {
            // With a null activity, the app context is used for the network check and its toast,
            // while super.joinChannel still receives the null activity.
            val context: Context = activity ?: BasicConfig.getInstance().appContext
            // When the check fails, the join is dropped without reporting or calling the base
            // join. The builder is logged so the abandoned request can be identified.
            if (!NetworkUtils.checkNetToast(context)) {
                MLog.info(TAG, "network unavaliable builder = ${this}")
                return
            }
            // The report fires only after the network check passes, so joins stopped by that check
            // are never reported.
            OPDataReport.reportOnInvokeJoinChannel()
            MLog.info(TAG, "Join Channel: thumb = ${getThumb()}")
            super.joinChannel(activity)
        }
    }
}
