/*
 * Plays a live replay. startActivity packs the replay details into the intent as extras, and
 * onCreate shows the title from those extras and starts the video view on the play URL.
 */
package com.teldafen.mobile.heytap.replay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.VideoView
import com.teldafen.mobile.heytap.R

/**
 * OPPO 主播直播回放页：播放回放地址并显示标题
 */
class OPMobileLiveReplayActivity : Activity() {

    companion object {
        const val KEY_REPLAY_ID = "replayId"
        const val KEY_UID = "uid"
        const val KEY_PLAY_URL = "playUrl"
        const val KEY_IMG_URL = "imgUrl"
        const val KEY_TITLE = "title"
        const val KEY_FROM = "from"

        @JvmStatic
        fun startActivity(context: Context, replayId: String, uid: Long, playUrl: String, imgUrl: String, title: String, from: Int) {
            val intent = Intent(context, OPMobileLiveReplayActivity::class.java)
                .putExtra(KEY_REPLAY_ID, replayId).putExtra(KEY_UID, uid).putExtra(KEY_PLAY_URL, playUrl)
                .putExtra(KEY_IMG_URL, imgUrl).putExtra(KEY_TITLE, title).putExtra(KEY_FROM, from)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android refuses the start.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_activity_mobile_live_replay)
        findViewById<TextView>(R.id.replay_title).text = intent.getStringExtra(KEY_TITLE)
        // Of the extras, only the title and play URL are read here, and playback starts as soon as
        // the view is set up.
        findViewById<VideoView>(R.id.replay_video).apply { setVideoURI(Uri.parse(intent.getStringExtra(KEY_PLAY_URL))); start() }
    }
}
