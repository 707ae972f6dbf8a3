/*
 * Asks the ent core whether the current anchor has a class "A" violation record, and shows a
 * blocking dialog when it does. queryIsAnchorViolated sends the request and handles the reply on
 * the main thread. If the reply reports success with isAClass set, showARecordDialog opens a
 * two-button dialog, and both buttons leave the channel and finish the activity. Errors are only
 * logged, and the caller owns the returned Disposable.
 */
package com.teldafen.mobile.meipai.channel.arecord

import android.app.Activity

import com.yy.ent.mobile.meipai.video.arecord.dto.pb.nano.MeipaiVideoARecord
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object MPVideoARecordCore {

    private const val TAG = "MPVideoARecordCore"

    /**
     * 查询主播是否被记录A类
     * 如果被判为A类则弹窗提示
     */
    fun queryIsAnchorViolated(activity: Activity, dialogManager: DialogLinkManager):Disposable
    {
        // Only vioClass is set on the request, to the single class "A".
        var req = MeipaiVideoARecord.PQueryVioARecordReq().apply {
            vioClass = "A"
        }

        return ICoreManagerBase.getEntCore().sendAsSingle(MeipaiVideoARecord.PQueryVioARecordResp::class.java, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<MeipaiVideoARecord.PQueryVioARecordResp>{
                MLog.info(TAG,"queryIsAnchorViolated: resp = $it")
                // A non-zero result shows nothing, even when isAClass is true.
                if(it.result == 0 && it.isAClass)
                {
                    showARecordDialog(activity, dialogManager)
                }
            }, Consumer<Throwable> {
                MLog.error(TAG, "queryIsAnchorViolated : error = ${it.message}")
            })
    }

    /**
     * Both listeners leave the channel before finishing the activity. onOk also opens the feedback
     * center, using the same activity after finish has been called on it.
     */
    private fun showARecordDialog(activity: Activity, dialogManager: DialogLinkManager)
    {
        dialogManager.showTitleMessageOkCancelDialog("", "您因违反美拍直播平台管理规范A类条例，直播功能已经被禁用",
            "去申诉", "知道了",false, false , object: DialogLinkManager.OkCancelDialogListener
            {
                override fun onOk() {
                    ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
                    activity?.finish()
                    MobileLiveFeedback.gotoFeedbackServerCenter(activity, 2, -1)
                }

                override fun onCancel() {
                    ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
                    activity?.finish()
                }
            })
    }
}
