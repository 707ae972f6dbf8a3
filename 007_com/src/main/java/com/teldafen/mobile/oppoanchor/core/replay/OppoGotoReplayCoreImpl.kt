/*
 * Logs the replay id and uid on each call, then passes all arguments plus a fixed trailing 0 to
 * OPMobileLiveReplayActivity.startActivity to open the replay screen.
 */
package com.teldafen.mobile.oppoanchor.core.replay

import android.content.Context

import com.teldafen.mobile.heytap.replay.OPMobileLiveReplayActivity
import com.teldafen.mobile.yyanchor.replaymanager.core.IGotoReplayCore
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.util.log.MLog

@DartsRegister(dependent = IGotoReplayCore::class)
class OppoGotoReplayCoreImpl:IGotoReplayCore{
    override fun gotoReplayActivity(context: Context, replayId: String, uid: Long, playUrl: String, imgUrl: String, title: String) {
        MLog.info("OppoGotoReplayCoreImpl", "replayId:"+replayId+", uid:"+uid)
        OPMobileLiveReplayActivity.startActivity(context, replayId, uid, playUrl, imgUrl, title,0)
    }

}
