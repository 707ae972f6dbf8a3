/*
 * Maps a fans-club task button to a bus event.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.view.View
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskComment
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskShareLiveEvent
import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent
import com.yy.mobile.RxBus

/**
 * 粉丝团任务“去完成”：按钮 tag 是任务的行为标志（FansClubMgr.TASKTYPE_*），评论打开聊天输入，
 * 分享打开分享，送礼打开礼物面板，并收起粉丝团面板
 */
internal class TaskButtonClickListener(private val button: View, private val dialog: AudienceFansClubDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tag is read from the button given at construction, not from the tapped view v.
        when (button.tag) {
            "dailyComment" -> RxBus.getDefault().post(FansClubTaskComment(true))
            "dailyShare" -> RxBus.getDefault().post(FansClubTaskShareLiveEvent(true))
            "dailyGift", "exclusiveGift" -> RxBus.getDefault().post(OpentGiftComponent(true))
            else -> return
        }
        // Reached only for a known tag; an unknown tag returns early and the panel stays open.
        // Both gift tags open the same gift panel.
        dialog.dismissAllowingStateLoss()
    }
}
