/*
 * Opens a rank screen whose only view is a text label chosen from the rank type passed in the
 * intent.
 */
package com.teldafen.mobile.heytap.component.revenue.liverank

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

/**
 * 直播排行榜页：按榜单类型（all/day/week/month/none）打开
 */
class OppoLiveRankActivity : Activity() {
    companion object {
        const val KEY_TYPE = "rank_type"

        @JvmStatic
        fun start(activity: Activity?, type: String) {
            // With a null activity nothing is started.
            activity?.startActivity(Intent(activity, OppoLiveRankActivity::class.java).putExtra(KEY_TYPE, type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // Unknown or missing types, including none, fall to the generic 排行榜 label, while for
            // example day shows 日榜.
            text = when (intent.getStringExtra(KEY_TYPE)) {
                "day" -> "日榜"
                "week" -> "周榜"
                "month" -> "月榜"
                "all" -> "总榜"
                else -> "排行榜"
            }
        })
    }
}
