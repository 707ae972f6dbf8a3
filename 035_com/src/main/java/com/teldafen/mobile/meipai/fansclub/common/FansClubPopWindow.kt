/*
 * Shows a tip bubble with the given text below a target view and opens the fans club panel when
 * the bubble is tapped. pop() stores the target and schedules the show on a shared Handler; the
 * show step then schedules dismiss() 3 s later, and dismiss() clears every pending callback on
 * that Handler. A tap posts a FansClubOpenDialogEvent on RxBus, built either from the logged-in
 * account or from two zipped Single requests about the current anchor.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.fansclub.event.FansClubOpenDialogEvent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class FansClubPopWindow(context: Context, text: String) : PopupWindow(context) {
    private var mContext: Context? = null
    private var mContentView: View? = null
    /**
     * Both the delayed show and the auto-dismiss go through this one Handler, so removing its
     * callbacks in onDestroy cancels whichever is still pending.
     */
    private var mHandler = Handler()
    private var textTip: TextView? = null
    private var arrowTip: ImageView? = null
    private var targetView: View? = null
    private var mTipsText: String = ""

    companion object {
        const val TAG = "FansClubPopWindow"

        // 相关信息3s后自动消失
        const val TREASURE_BOX_TIPS_SHOW_DURATION = 3000L
    }

    init {
        mContext = context
        mTipsText = text
        initPopWindow()
    }

    private fun initPopWindow() {
        val inflater = mContext?.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mContentView = inflater.inflate(R.layout.meipai_live_fans_club_pop_layout, null)
        mContentView?.setOnClickListener { // 打开粉丝团面板
            // When offline the tap only shows a toast and starts no requests.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastCompat.makeText(mContext!!, "网络有问题哦，请稍后重试", Toast.LENGTH_SHORT).show()
            } else {
                val mobileLiveCore =
                        ICoreManagerBase.getCore<IMobileLiveCore>(IMobileLiveCore::class.java)
                // In the user's own broadcast the event is filled from the logged-in account, so
                // no network lookup is needed.
                if (mobileLiveCore!!.isLoginUserMobileLive) {
                    //自己的直播间
                    RxBus.getDefault().post(FansClubOpenDialogEvent(true,
                            mutableMapOf("param_anchor_id" to LoginUtil.getUid(),
                                    "param_anchor_name" to (LoginUtil.getAccountName()
                                            ?: ""),
                                    "param_anchor_avatar" to (LoginUtil.getCurrentAccount()?.iconUrl
                                            ?: ""))))
                } else {

                    val curTime = System.currentTimeMillis()
                    // Taps closer than 1 s apart are ignored. For example, a tap at 5000 ms
                    // passes, one at 5600 ms is dropped, and one at 6000 ms passes. The time is
                    // recorded before the requests start, so a failed lookup still blocks taps for
                    // that second.
                    if (lastClickTime == 0L || curTime - lastClickTime >= 1000) {
                        lastClickTime = curTime
                        val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                        val topSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
                        val subSid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.subSid
                        val onMicInfoTask = MeiPaiUserInfoCore.requestChatUserInfo(topMicId,
                                MeiPaiUserInfoCore.CacheStrategy.CacheFirst)
                        val getLiveInfoTask = MPVideoInfoMgr.queryVideoInfo(topSid, subSid)
                        // zip emits only after both the anchor lookup and the video lookup
                        // succeed. If either fails, the error consumer only logs it and no event
                        // is posted.
                        Single.zip(
                                onMicInfoTask, getLiveInfoTask,
                                BiFunction<MPChatUserInfo, MeiPaiVideoList.VideoInfo, Pair<MPChatUserInfo, MeiPaiVideoList.VideoInfo>> { anchorInfo, videoInfo ->
                                    Pair(anchorInfo, videoInfo)
                                })
                                .subscribe(Consumer { pair ->
                                    val anchorInfo = pair.first
                                    val liveInfo = pair.second
                                    // The live id comes from the video info's actid; the other
                                    // three entries use the same keys as in the own-broadcast
                                    // branch.
                                    RxBus.getDefault().post(FansClubOpenDialogEvent(true,
                                            mutableMapOf("param_anchor_id" to anchorInfo.uid,
                                                    "param_anchor_name" to (anchorInfo.nickname
                                                            ?: ""),
                                                    "param_anchor_avatar" to (anchorInfo.avatar
                                                            ?: ""),
                                                    "param_anchor_liveId" to liveInfo.actid)))
                                },
                                        Consumer<Throwable> {
                                            MLog.info(
                                                    TAG,
                                                    it.toString())
                                        })
                    }

                }
            }
        }
        textTip = mContentView?.findViewById(R.id.live_fansclub_pop_content)
        arrowTip = mContentView?.findViewById(R.id.live_fansclub_arrow)
        textTip?.text = mTipsText
        // Both sizes wrap the inflated layout, so the bubble's size follows the length of the tip
        // text.
        contentView = mContentView
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.WRAP_CONTENT

        // 点击外部popupwindow消失
        val dw = ColorDrawable(0x00000000)
        setBackgroundDrawable(dw)
    }

    /**
     * With needDelay the bubble appears after 3000 ms and stays for another 3000 ms; without it,
     * the show is posted to run at once.
     */
    fun pop(targetView: View, needDelay: Boolean) {
        this.targetView = targetView
        if (checkNeedShow()) {
            mHandler.postDelayed(
                    {
                        // Checked again when the delayed show runs, because the target may have
                        // been hidden or the activity may have started finishing during the wait.
                        if (checkNeedShow()) {
                            caculateAndShow()
                            // tips展示TREASURE_BOX_TIPS_SHOW_DURATION后消失
                            mHandler.postDelayed({ dismiss() },
                                    TREASURE_BOX_TIPS_SHOW_DURATION)
                        }
                    },
                    if (needDelay) {
                        TREASURE_BOX_TIPS_SHOW_DURATION
                    } else {
                        0L
                    }

            )
        }
    }

    /**
     * A null context counts as showable. A non-null context must be a FragmentActivity, or the
     * cast throws.
     */
    private fun checkNeedShow(): Boolean {
        if (targetView != null && targetView!!.visibility == View.VISIBLE
                && (mContext == null || !((mContext as FragmentActivity).isFinishing))) {
            return true
        }
        return false
    }


    /**
     * Kotlin runs this initializer after the init block above, but the field is only read and
     * written by the click listener, so it stays 0 until the first tap passes the check.
     */
    private var lastClickTime = 0L

    private fun caculateAndShow() {
        // The popup's left edge is 118 dp minus 43 dp, which is 75 dp, clamped at 0. At a density
        // of 2 that gives x = 150 px, a 30 px top margin, and y = 130 px for a 100 px tall target.
        val arrowLeft: Float = ResolutionUtils.convertDpToPixel(118f, BasicConfig.getInstance().appContext)
        var popLeft: Float = arrowLeft - ResolutionUtils.convertDpToPixel(43f, BasicConfig.getInstance().appContext)
        if (popLeft < 0) {
            popLeft = 0f
        }

        val marginTop: Float = ResolutionUtils.convertDpToPixel(15f, BasicConfig.getInstance().appContext)
        val x: Int = popLeft.toInt()
        val y: Int = (targetView!!.height + marginTop).toInt()
        // With NO_GRAVITY, x and y are taken in the target window's coordinates, not relative to
        // the target view's own position on screen.
        showAtLocation(targetView, Gravity.NO_GRAVITY, x, y)
        update()
    }

    /**
     * Cancelling pending callbacks first means a queued show cannot reopen the bubble after a
     * manual dismiss, and an early dismiss leaves no auto-dismiss queued.
     */
    override fun dismiss() {
        onDestroy()
        super.dismiss()
    }

    private fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
    }


}
