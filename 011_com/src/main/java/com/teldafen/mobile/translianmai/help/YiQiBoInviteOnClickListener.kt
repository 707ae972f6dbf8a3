/*
 * Handles a tap on an invite button. It logs the target anchor, starts a five-second countdown on
 * the button when the button is a CountDownButton, and asks the lianmai core to invite that
 * anchor. An INVITE_OK status disables invite buttons through the adapter, if one was given, and
 * opens the connecting dialog with the anchor, the current time as start time and a from-type. Any
 * other status shows the matching reason. A stream error is logged and shown as a generic failure.
 */
package com.teldafen.mobile.translianmai.help

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.teldafen.mobile.translianmai.adapter.YiQiBoInviteListAdapter
import com.teldafen.mobile.translianmai.component.YiQiBoConnectingComponent
import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.teldafen.mobile.translianmai.data.TransAnchorInfo
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.CountDownButton
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 邀请按钮：向主播发出邀请，成功后打开邀请中弹窗，失败时提示对方不能被邀请的原因
 */
class YiQiBoInviteOnClickListener(
    private val context: Context,
    private val info: TransAnchorInfo,
    private val listType: Int,
    private val adapter: YiQiBoInviteListAdapter? = null
) : View.OnClickListener {
    companion object {
        const val TAG = "YiQiBoInviteOnClickListener"
        /**
         * List type that marks the search list; showConnecting maps it to from-type 1 and every
         * other list type to 0.
         */
        const val SEARCH_LIST_TYPE = 3
        const val INVITE_INTERVAL_SECONDS = 5
    }

    override fun onClick(v: View?) {
        MLog.info(TAG, "invite: $info")
        (v as? CountDownButton)?.startCountDown(INVITE_INTERVAL_SECONDS)
        ICoreManagerBase.getCore(ITransLianmaiCore::class.java).invite(info).subscribe({ status ->
            if (status == TransAnchorInfo.INVITE_OK) {
                adapter?.setEnableInviteBtn(false)
                showConnecting()
            } else {
                SingleToastUtil.showToast(reason(status))
            }
        }, {
            RxUtils.errorConsumer(TAG).accept(it)
            SingleToastUtil.showToast("邀请失败，请稍后重试")
        })
    }

    private fun showConnecting() {
        // Prefers the FragmentManager of the activity YiQiBoUtil tracks and falls back to the
        // context's own activity. If neither is available, no dialog is shown, even though the
        // invite already succeeded.
        val fm = YiQiBoUtil.getComponentChildFragmentManager() ?: (context as? FragmentActivity)?.supportFragmentManager ?: return
        YiQiBoConnectingComponent().apply {
            arguments = Bundle().apply {
                putParcelable(YiQiBoUtil.KEY_ANCHOR_INFO, info)
                // The start time lets the connecting dialog work out how much of the invite window
                // is left when it opens.
                putLong(YiQiBoUtil.KEY_START_TIME, System.currentTimeMillis())
                putInt(YiQiBoUtil.KEY_FROM_TYPE, if (listType == SEARCH_LIST_TYPE) 1 else 0)
            }
        }.show(fm, YiQiBoConnectingComponent.TAG)
    }

    /**
     * Maps a non-OK invite status to the text shown to the inviter; statuses not listed get the
     * generic retry message.
     */
    private fun reason(status: Int): String = when (status) {
        TransAnchorInfo.NOT_LIVING -> "对方未在直播"
        TransAnchorInfo.NO_AUTH -> "对方没有连麦权限"
        TransAnchorInfo.REFUSE_ALL -> "对方已关闭连麦邀请"
        TransAnchorInfo.REFUSE_NOT_FRIEND -> "对方仅接受好友的邀请"
        TransAnchorInfo.IN_CUSTOM_LIVIING -> "对方正在直播其他内容"
        TransAnchorInfo.IN_TRANS_LIVIING -> "对方正在同屏直播中"
        TransAnchorInfo.IN_LIANMAI_LIVIING -> "对方正在连麦中"
        TransAnchorInfo.MYSELF -> "不能邀请自己"
        else -> "邀请失败，请稍后重试"
    }
}
