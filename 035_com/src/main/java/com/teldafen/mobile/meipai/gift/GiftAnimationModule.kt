/*
 * A channel-screen component that plays gift animations and turns gift-send results into on-screen
 * messages. When it is built, it resets the shared gift-selection state and the gift core, parses
 * the local gift config and then asks the core to query the config. onViewCreated binds the bus
 * events and registers the animation processor on the inflated layout; onDestroy unbinds them and
 * disposes the shared processors. Gift messages from the bus go to the live animation processor.
 * Send results are split into paid and free paths, and each path maps a result code to a dialog, a
 * toast or the recharge screen.
 */
package com.teldafen.mobile.meipai.gift

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEventType
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.gift.GiftHelper
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import java.lang.ref.WeakReference

class GiftAnimationModule : Component<MvpPresenter<MvpView>, MvpView>(), EventCompat {

    /**
     * Holds the layout inflated in onCreateView, which is also what that method returns.
     */
    private var rootView: View? = null

    /**
     * Created lazily on the first bind and then reused for every later bind and unbind.
     */
    private var mGiftAnimationModuleSniperEventBinder: EventBinder<GiftAnimationModule>? = null
    /**
     * [IMPGiftCore]
     */
    private var mpGiftCore: IMPGiftCore? = null

    companion object {
        const val TAG = "GiftAnimationModule"
    }

    /**
     * event bind
     */
    override fun onEventBind() {
        // The binder is created only once, so binding again after an unbind reuses the same
        // instance.
        if (mGiftAnimationModuleSniperEventBinder == null) {
            mGiftAnimationModuleSniperEventBinder = `GiftAnimationModule$$EventBinder`()
        }
        // Called from onViewCreated, so no bus event reaches this component before its view
        // exists.
        mGiftAnimationModuleSniperEventBinder!!.bindEvent(this)
    }

    /**
     * event unBind
     */
    override fun onEventUnBind() {
        // The null check covers onDestroy running when onEventBind never ran, for example when no
        // view was created.
        if (mGiftAnimationModuleSniperEventBinder != null) {
            mGiftAnimationModuleSniperEventBinder!!.unBindEvent()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so it does not pick up layout params from the
        // container; the lint suppression refers to this null root.
        rootView = inflater.inflate(R.layout.meipai_fragment_gift_animation_bottom, null)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
        // The processors and the selection recorder are shared singletons. Disposing and resetting
        // them here means the next module instance does not inherit this instance's queue or
        // selection.
        GiftProcessorManager.instances.onDisponse()
        Middleware2MPGiftMgr.instances.mGiftSelectRecorder?.resetAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onEventBind()

        MLog.info(TAG, "$TAG onViewCreated")
        // getView() cannot be null inside onViewCreated. The GiftAnimationLayout with id
        // gift_View_group becomes the surface the processor animates on; the constant 1 and the
        // null are passed as they stand.
        GiftProcessorManager.instances.registerStateToInitAnimationProcessor(context, 1, getView()!!.findViewById<GiftAnimationLayout>(R.id.gift_View_group), null)
    }

    @BusEvent
    fun onJoinCurrentChannel(join: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinCurrentChannel: ${join.info.topSid}")
        // Each successful channel join asks for the gift config again. The core is looked up
        // afresh here rather than read from mpGiftCore.
        ICoreManagerBase.getCore(IMPGiftCore::class.java).onQueryGiftConfig()
    }

    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        //clear live gift and animation queue
        GiftProcessorManager.instances.mLiveGiftAnimateProcessor?.clear()
        // Clearing the animation queue and the selection on leave stops gifts from the old channel
        // from playing or staying selected in the next one.
        Middleware2MPGiftMgr.instances.mGiftSelectRecorder?.resetAll()
    }
    /**
     * 执行礼物动画
     */
    @BusEvent
    fun executeGiftAnim(event: EventShowGiftAnmi) {
        MLog.info(TAG, "is run executeGiftAnim")
        //自己送的礼物直接交给动画控制器发送
        val message = event.giftMessage
        // Your own gifts skip handlePostLiveMessage and go straight to the controller's sendGift.
        // If the processor or controller is null, the safe calls drop the message without any
        // error.
        if (message.isMyGift()) {
            GiftProcessorManager.instances.mLiveGiftAnimateProcessor?.giftAnimateController?.sendGift(event.giftMessage)
        } else {
            GiftProcessorManager.instances.mLiveGiftAnimateProcessor?.handlePostLiveMessage(event.giftMessage)
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// onSendPaidGiftExtend//////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////

    /** 发送礼物结果 */
    @BusEvent
    fun onReceviceGiftResult(event: SendGiftResultEvent) {
        // A paid result with no paidGiftProtocolRsp throws a NullPointerException. A free result
        // with a null freeGiftProtocolRsp throws at detailInfo!!.
        when (event.type) {
            SendGiftResultEventType.PaidType -> onSendPaidGiftExtend(event.paidGiftProtocolRsp ?: throw NullPointerException())
            SendGiftResultEventType.FreeType -> {
                val resultCode = event.freeGiftProtocolRsp?.result?.intValue()
                // If the server sends no errTitle, the title defaults to "提示".
                val title = event.freeGiftProtocolRsp?.detailInfo!!["errTitle"] ?: "提示"
                val errmsg = event.freeGiftProtocolRsp?.detailInfo!!["errmsg"]
                // A missing result code throws. A missing errmsg becomes empty, so
                // onSendFreeGiftResult falls back to its code-based messages.
                onSendFreeGiftResult(resultCode ?: throw NullPointerException(), title, errmsg ?: "")
            }
        }
    }

    private fun noticeToast(title: String, message: String) {
        if (context != null) {
            // The dialog has one button and a listener that does nothing. The cast throws if the
            // host context is not a FragmentActivity.
            MeipaiOkDialog.create(title, message, "确定", false, OkDialogListener { })?.showWithSafe((context as FragmentActivity).supportFragmentManager, TAG)
        }
    }

    /**
     * 发送付费礼物的结果
     *
     * @param protocolrPaid
     */
    private fun onSendPaidGiftExtend(protocolrPaid: MPGiftProtocol.PSendGiftRsp) {
        val resultCode = protocolrPaid.result.intValue()
        val extend = protocolrPaid.detailInfo
        // The send position is recorded only when the sender id matches the logged-in uid, so
        // results for other users' gifts leave the selection alone.
        if (protocolrPaid.fromId.longValue() == LoginUtil.getUid()) {
            Middleware2MPGiftMgr.instances.mGiftSelectRecorder?.recordSendPosition()
        }
        onSendGiftResult(resultCode, extend)
    }

    private fun noticeNeedToRecharge() {
        // The reference is read right after it is made, so get() returns the activity that was
        // just wrapped.
        val weakReference = WeakReference(context as FragmentActivity)
        PayComponentDelegation.getInstances().showPayDialogByGiftRecharge(weakReference.get() as Context, 0, 0, true)
    }

    private fun onSendGiftResult(resultCode: Int, extend: Map<String, String>) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onSendGiftResult: $resultCode")
        }

        // activity!! throws if the component is detached. While the activity is finishing, nothing
        // is shown.
        if (activity!!.isFinishing) {
            return
        }
        // A successful send shows nothing.
        if (resultCode == GiftHelper.PAID_GIFT_PROPS_SUCCESSFUL) {
            return
        }
        val title = extend["errTitle"] ?: "提示"

        // When the balance is too low, the pay dialog opens instead of a message. The free-gift
        // code FREE_GIFT_PROPS_NOT_ENOUGH is also checked further down this paid chain.
        if (resultCode == GiftHelper.PAID_GIFT_PROPS_NOT_ENOUCH) {
            noticeNeedToRecharge()
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_SENDTOONESELF) {
            noticeToast(title, "不能把礼物送给自己哦")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_NOTONFIRSTMIC) {
            noticeToast(title, "你赠送的对象不在首麦")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_TICKET_NOTASINGER) {
            noticeToast(title, "对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_UNUSE) {
            noticeToast(title, "礼物已经下架")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_EXCEED_LIMIT) {
            noticeToast(title, "每轮最多投10张，你可以下一轮再支持他")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_USER_OP_FREQUENTLY) {
            noticeToast(title, "操作过于频繁")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_USER_NOT_IN_MATCH) {
            noticeToast(title, "对象不在比赛中")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTESRV_ERR) {
            noticeToast(title, "系统错误")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTE_ALREADY_END) {
            noticeToast(title, "投票已经结束")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_VOTE_PAUSE) {
            noticeToast(title, "投票暂停中")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_YB_FREEZE) {
            noticeToast(title, "对不起，您的支付功能已经被冻结，请解冻后再赠送礼物")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH) {
            noticeToast(title, "数量不足")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_ACCOUNT_FREEZE) {
            noticeToast(title, "您的账号涉嫌违规已被暂停使用，请与YY客服联系确认停用原因。")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_LOCK_MONEY) {
            noticeToast(title, "您已经设置消费锁，请使用密保手机发送JDYB+空格+YY号(如:JDYB 1234)到100000000000000解除锁定。")
        } else if (resultCode == GiftHelper.PAID_GIFT_PROPS_SEND_GUARD_GIFT) {
            // A guard-gift result shows a short toast (duration 0) with the server's errmsg. If
            // there is no errmsg, nothing is shown.
            val reslut = extend["errmsg"]
            if (reslut != null) {
                context?.let {
                    ToastCompat.makeText(it, reslut, 0).show()
                }
            }
        } else {
            // Fallback for other codes: a non-empty errmsg is shown as sent, and an empty one
            // shows nothing. When the errmsg key is missing, the code is formatted into the text,
            // so code 5 gives "赠送失败(5)".
            val reslut = extend["errmsg"]
            if (reslut != null) {
                if (!StringUtils.isEmpty(reslut)) {
                    noticeToast(title, reslut)
                }
            } else {
                noticeToast(title, String.format("赠送失败(%d)", resultCode))
            }
        }
    }

    /**
     * 发送免费礼物的信息
     *
     * @param resultCode
     * @param title
     * @param errmsg
     */
    private fun onSendFreeGiftResult(resultCode: Int, title: String, errmsg: String) {
        // Same finishing-activity guard as the paid path, with the same throw if the component is
        // detached.
        if (activity!!.isFinishing) {
            return
        }

        // On the free path, any non-empty server errmsg takes priority over every code-specific
        // text below.
        if (!StringUtils.isEmpty(errmsg)) {
            noticeToast(title, errmsg)
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_SENDTOONESELF) {
            noticeToast(title, "不能把礼物送给自己哦")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOTONFIRSTMIC) {
            noticeToast(title, "你赠送的对象不在首麦")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_TICKET_NOTASINGER) {
            noticeToast(title, "对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NO_BINDING) {
            noticeToast(title, "抱歉，绑定密保手机后才能赠送月票哦")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_PC_LIMIT) {
            noticeToast(title, "你今天送的太多了")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_TIME_LIMIT) {
            noticeToast(title, "该礼物需要在频道中停留够时间才能赠送")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_VOTE_PAUSE) {
            noticeToast(title, "投票暂停中")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_ACT_END) {
            noticeToast(title, "投票已经结束")
        } else if (resultCode == GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH) {
            noticeToast(title, "礼物数量不足！")
        } else {
            // Codes not listed above are formatted into the text; for example, code 7 shows
            // "赠送失败(7)".
            noticeToast(title, String.format("赠送失败(%d)", resultCode))
        }
    }

    /**
     * Runs at construction, before any view exists. The order is: reset the shared gift manager,
     * reset the core data, parse the local config, then ask the core to query the config.
     */
    init {
        MLog.info(TAG, "$TAG init")
        //礼物配置数据和事件
        Middleware2MPGiftMgr.instances.reset()
        mpGiftCore = ICoreManagerBase.getCore(IMPGiftCore::class.java)
        // If the core is not available, the only action is a log line, and mpGiftCore stays null.
        if (mpGiftCore != null) {
            mpGiftCore?.resetData()
            MPGiftConfigParser.INSTANCES.parseLocalGiftConfig()
            mpGiftCore?.onQueryGiftConfig()
        } else {
            MLog.info(TAG, "mpGiftCore is null!")
        }
    }
}
