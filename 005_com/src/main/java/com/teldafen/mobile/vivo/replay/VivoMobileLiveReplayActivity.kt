/*
 * Plays a live replay. The static starter packs the replay id, uid, play URL, image URL and title
 * into the intent, and onCreate shows the title and starts the VideoView on the play URL.
 */
package com.teldafen.mobile.vivo.replay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.VideoView
import com.teldafen.mobile.vivoanchor.R

/**
 * vivo 主播直播回放页：播放回放地址并显示标题
 */
class VivoMobileLiveReplayActivity : Activity() {

    /**
     * Extra keys shared by the starter and onCreate.
     */
    companion object {
        const val KEY_REPLAY_ID = "replayId"
        const val KEY_UID = "uid"
        const val KEY_PLAY_URL = "playUrl"
        const val KEY_IMG_URL = "imgUrl"
        const val KEY_TITLE = "title"

        @JvmStatic
        fun toVivoMobileLiveReplayActivity(context: Context, replayId: String, uid: Long, playUrl: String, imgUrl: String, title: String) {
            val intent = Intent(context, VivoMobileLiveReplayActivity::class.java)
                .putExtra(KEY_REPLAY_ID, replayId)
                .putExtra(KEY_UID, uid)
                .putExtra(KEY_PLAY_URL, playUrl)
                .putExtra(KEY_IMG_URL, imgUrl)
                .putExtra(KEY_TITLE, title)
            // Starting an activity from a context that is not an Activity, such as an application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vivoanchor_activity_replay)
        findViewById<TextView>(R.id.replay_title).text = intent.getStringExtra(KEY_TITLE)
        val video = findViewById<VideoView>(R.id.replay_video)
        video.setVideoURI(Uri.parse(intent.getStringExtra(KEY_PLAY_URL)))
        // Calling start before the stream is prepared is allowed; VideoView begins playing once
        // the URI is ready.
        video.start()
    }
}
