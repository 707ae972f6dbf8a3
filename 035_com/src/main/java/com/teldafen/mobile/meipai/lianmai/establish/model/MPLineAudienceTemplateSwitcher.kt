/*
 * Switches the audience's room between the co-host layout and the normal layout. It sets or clears
 * the shared background view. It then reapplies the entertainment scene under a co-host or plain
 * template name, but only while the live has not ended.
 */
package com.teldafen.mobile.meipai.lianmai.establish.model

import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater

import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.teldafen.mobile.meipai.R

class MPLineAudienceTemplateSwitcher(
        private val room: DLViewingRoom,
        private val context: FragmentActivity
) : MPLineTemplateSwitcher {

    override fun switch(isLine: Boolean) {
        if (isLine) {
            val root = LayoutInflater.from(context).inflate(R.layout.meipai_pk_video_bg, null)
            root.setBackgroundResource(R.drawable.meipai_background_blue_red_normal)
            AudienceLiveViewModule.get(context).backgroundView.value = root
            // The scene is not reapplied once the live is over. The background view is still
            // updated.
            if (checkLiveNotEnd()) {
                room.applySceneToRoot(Scene.ENTERTAINMENT, "MeiPaiMultiLive")
            }
        } else {
            AudienceLiveViewModule.get(context).backgroundView.value = null
            if (checkLiveNotEnd()) {
                room.applySceneToRoot(Scene.ENTERTAINMENT, "MeiPai")
            }
        }
    }

    /**
     * Reports the live as ended only when the channel function equals "MeiPaiLiveOver"; any other
     * value counts as still live.
     */
    private fun checkLiveNotEnd(): Boolean {
        return room.channelBaseParam.function != "MeiPaiLiveOver"
    }
}
