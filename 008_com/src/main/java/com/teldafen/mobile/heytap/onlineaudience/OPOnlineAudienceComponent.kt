/*
 * Shows a live room's online audience as a horizontal list and keeps that list in step with the
 * channel. When the view is created, the component binds bus events and may schedule a one-time
 * swipe guide mask. It also subscribes to a pushed audience list and requests one; once a push has
 * arrived, request results no longer replace the list. Join, paid-gift, leave and slip events
 * refresh, clear or hide the list, and leaving may pass through a stay dialog chosen by
 * frameStatus.
 */
package com.teldafen.mobile.heytap.onlineaudience

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.duowan.mobile.entlive.events.IMicAudienceClient_addAudienceListView_EventArgs
import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.OP2YYSwipeTipsAction
import com.teldafen.mobile.heytap.api.YY2OPSwipeTipsAction
import com.teldafen.mobile.heytap.template.audience.OPAudienceViewingRoom
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.audience.OnlineAudienceComponent
import com.yy.mobile.ui.guide.FullCoverGuide
import com.yy.mobile.ui.leavechannel.LeaveChannelHelper
import com.yy.mobile.ui.ylink.SpdtSwipeTipResId
import com.yy.mobile.union.api.impl.UnionChannelActionImpl
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.Disposable

open class OPOnlineAudienceComponent : OnlineAudienceComponent() {

    /**
     * Set through routing arguments; onViewCreated uses it to make the audience_mic view visible
     * or gone.
     */
    @Autowired(name = "showAudienceMic", desc = "true 展示麦序列表icon")
    var showAudienceMic = true

    private var isChatInputSwitch = false

    private val module = OPOnlineAudienceModule()

    /**
     * Built by createAdapter while the object is being constructed, so a subclass override runs
     * before that subclass's own properties are initialised.
     */
    protected val mAdapter: OPOnlineAudienceListAdapter = createAdapter()

    private var requestDisposable: Disposable? = null
    private var notifyDisposable: Disposable? = null

    /**
     * Set by the first pushed list and reset on leaving; while true, results from
     * requestOnlineAudienceList are dropped so they cannot overwrite the pushed list.
     */
    private var hasReceivedBroadcast: Boolean = false

    /**
     * Created lazily in onViewCreated and unbound in onDestroyView; the same binder is reused if
     * the view is created again.
     */
    private var mOPOnlineAudienceComponentSniperEventBinder: EventBinder<OPOnlineAudienceComponent>? = null

    companion object {
        const val TAG = "OPOnlineAudienceComponent"
        @JvmStatic
        fun newInstance(): OPOnlineAudienceComponent {
            // Callers get an empty Bundle as arguments, so showAudienceMic keeps its default of
            // true unless something else sets it.
            return OPOnlineAudienceComponent().apply {
                arguments = Bundle()
            }
        }

        const val SP_NEED_ENTER_SHOW_MASK = "SP_NEED_ENTER_SHOW_MASK"

        /**
         * true 表示引导蒙版 [OPOnlineAudienceComponent.showMaskRunnable] 已弹出过
         */
        private var enterShowMaskFlag = false

        private const val NO_DISPLAY_STAY_DIALOG = 0
        private const val DISPLAY_STAY_DIALOG_STYLE_1 = 1
        private const val DISPLAY_STAY_DIALOG_STYLE_2 = 2
    }


    /**
     * 进入频道时是否需要展示引导蒙版
     */
    private var needEnterShowMask: Boolean = false

    private var frameStatus: Int

    /**
     * Both values come from the union extend info map; a missing map or key gives false and
     * NO_DISPLAY_STAY_DIALOG, and a non-numeric frameStatus makes toInt throw
     * NumberFormatException.
     */
    init {
        needEnterShowMask = UnionChannelActionImpl.getUnionExtendInfo()?.get("needEnterShowMask")?.toBoolean()
                ?: false

        frameStatus = UnionChannelActionImpl.getUnionExtendInfo()?.get("frameStatus")?.toInt() ?: NO_DISPLAY_STAY_DIALOG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mOPOnlineAudienceComponentSniperEventBinder==null) {
            mOPOnlineAudienceComponentSniperEventBinder=`OPOnlineAudienceComponent$$EventBinder`()
        }
        mOPOnlineAudienceComponentSniperEventBinder!!.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)

        // The mask is scheduled only if it has not shown in this process, either preference flag
        // is still false and needEnterShowMask is true; for example, with both flags true nothing
        // is posted, even when needEnterShowMask is true.
        if (!enterShowMaskFlag) {
            if (!CommonPref.instance().getBoolean("shared_pref_name_swipe_tip", false) || !CommonPref.instance().getBoolean(SP_NEED_ENTER_SHOW_MASK, false)) {
                if (needEnterShowMask) {
                    MLog.info(TAG, "onViewCreated: going to show Mask Tips")
                    val handler = handler
                    // The runnable runs 3000 ms later unless onDestroyView removes it first.
                    handler?.postDelayed(showMaskRunnable, 3000)
                }
            }
        }

        MLog.info(TAG, "onViewCreated: needEnterShowMask = $needEnterShowMask, frameStatus = $frameStatus")

        val audienceMicRootView = view.findViewById<View>(R.id.audience_mic)
        if (showAudienceMic) {
            audienceMicRootView?.visibility = View.VISIBLE
        } else {
            audienceMicRootView?.visibility = View.GONE
        }


        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.rv_audience_list)

        val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        mAdapter.setFragmentManager(fragmentManager)
        recyclerView.adapter = mAdapter


        // Pushed lists always replace the adapter contents and mark hasReceivedBroadcast.
        notifyDisposable = module.registerAudienceListNotify()
                .subscribe({
                    MLog.info(TAG, "registerAudienceListNotify: list = $it")
                    hasReceivedBroadcast = true
                    mAdapter.setAudienceList(it)
                }, {
                    MLog.error(TAG, it.message)
                })

        requestOnlineAudienceList()
    }

    /**
     * The listener does nothing, so taps on the exit view have no effect in this component.
     */
    override fun getExitOnClickListener(): View.OnClickListener {
        return View.OnClickListener { }
    }

    /**
     * 创建离开频道时用到互动组件
     * @return 返回对应的互动组件
     */
    override
    fun createLeaveChannelHelper(): LeaveChannelHelper {
        return OPLeaveChannelHelper()
    }

    override fun showProgramInfoComponent() {
        // 不展示节目信息
    }

    /**
     * The previous request is disposed first, so only the latest response can reach the adapter.
     */
    private fun requestOnlineAudienceList() {
        requestDisposable?.dispose()
        requestDisposable = module.requestAudienceList()
                .subscribe({
                    MLog.info(TAG, "requestAudienceList: list = $it")
                    if (!hasReceivedBroadcast) {
                        mAdapter.setAudienceList(it)
                    }
                }, {
                    MLog.error(TAG, it.message)
                })
    }

    override fun addAudienceListView(busEventArgs: IMicAudienceClient_addAudienceListView_EventArgs?) {
        // 不添加观众列表视图
    }

    protected open fun createAdapter(): OPOnlineAudienceListAdapter {
        return OPOnlineAudienceListAdapter()
    }

    override fun getRootViewLayoutResId(): Int {
        return R.layout.op_fragment_live_online_audience
    }

    override fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        super.onChatInputSwitch(busEventArgs)
        isChatInputSwitch = busEventArgs.chatInputSwitch
    }

    /**
     * Runs on each channel info update: it re-requests the list and makes the list visible again
     * after onSlipStart made it INVISIBLE.
     */
    @BusEvent(sync = true)
    fun onUpdateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.info(TAG, "Join channel success, request online audience list.")
        requestOnlineAudienceList()

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rv_audience_list)
        if (recyclerView.visibility != View.VISIBLE) {
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Clearing hasReceivedBroadcast lets the next request result fill the list again before any
     * new push arrives.
     */
    @BusEvent
    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        mAdapter.disposeProfileSyner()
        hasReceivedBroadcast = false
        mAdapter.clearAudienceList()
    }

    @BusEvent
    fun onSendPaidGift(eventArgs: IGiftClient_onSendPaidGift_EventArgs) {
        // Only a result code of 0 triggers a refresh; any other result leaves the list unchanged.
        if (eventArgs.mResultCode == 0) {
            MLog.info(TAG, "Send paid gift success, refresh online audience list.")
            requestOnlineAudienceList()
        }
    }

    /**
     * INVISIBLE keeps the list's layout space while its old contents are cleared;
     * onUpdateCurrentChannelInfo restores visibility.
     */
    @BusEvent(sync = true)
    open fun onSlipStart(eventArgs: ISlipChannel_onSlipStart_EventArgs?) {
        MLog.info(TAG, "onSlipStart")
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rv_audience_list)
        if (recyclerView.visibility != View.INVISIBLE) {
            recyclerView.visibility = View.INVISIBLE
        }

        mAdapter.clearAudienceList()
        //清除上一个引导
        mSwipeTipGuide.dismiss()
    }

    override fun onPreLeaveChannel() {
        // A non-zero frameStatus is passed to showStayDialog as the dialog style. In that case the
        // channel is left through the dialog callback, or through super if the bridge API is missing.
        if (frameStatus != NO_DISPLAY_STAY_DIALOG) {
            // 显示稍留一下弹窗
            MLog.info(TAG, "onPreLeaveChannel -> show stay dialog: $frameStatus, data = ${OPAudienceViewingRoom.recommendChannel}")
            // The recommended channels are copied into OPSlipChannelInfo values and passed with
            // the channel owner uid; the callback leaves through mLeaveChannelHelper, which
            // createLeaveChannelHelper makes an OPLeaveChannelHelper, so no leave tip appears.
            val api = ApiBridge.getApi(YY2OPSwipeTipsAction::class.java)
            if (api != null) {
                val manager = childFragmentManager

                val list = OPAudienceViewingRoom.recommendChannel.map { slipChannelInfo ->
                    OP2YYSwipeTipsAction.OPSlipChannelInfo(
                            slipChannelInfo.sid,
                            slipChannelInfo.ssid,
                            slipChannelInfo.thumb,
                            slipChannelInfo.name
                    )
                }
                api.showStayDialog(manager, frameStatus, list, ICoreManagerBase.getChannelLinkCore().channelOwUid) {
                    MLog.info(TAG, "leaveChannel: by stay dialog")
                    mLeaveChannelHelper.onLeaveChannel(activity)
                }
            } else {
                super.onPreLeaveChannel()
            }
        } else {
            super.onPreLeaveChannel()
        }
    }

    /**
     * 展示上滑引导蒙版
     */
    @SuppressLint("NewApi")
    private var showMaskRunnable: Runnable = Runnable {

        enterShowMaskFlag = true
        CommonPref.instance().putBoolean("shared_pref_name_swipe_tip", true)
        CommonPref.instance().putBoolean(SP_NEED_ENTER_SHOW_MASK, true)

        val view = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        mSwipeTipGuide.setAchorView(view)

        mSwipeTipGuide.setBackKeyDismiss(true)
        mSwipeTipGuide.setGuideViewBuilder(
                Spdt.of(SpdtSwipeTipResId::class.java).getGuideViewBuilder(mSwipeTipGuide))
        // The lambda reads mSwipeTipGuide only when it runs, after construction, so declaring the
        // guide below it is fine.
        mSwipeTipGuide.show()
    }

    /**
     * 上滑功能介绍
     */
    private val mSwipeTipGuide = FullCoverGuide("shared_pref_name_swipe_tip")

    override fun onDestroyView() {
        MLog.info(TAG, "onDestroyView")

        // Subscriptions, adapter work, the pending mask and the guide are all released before
        // super.onDestroyView, and the bus binder is unbound last.
        notifyDisposable?.dispose()
        requestDisposable?.dispose()
        mAdapter.onDestroy()
        handler?.removeCallbacks(showMaskRunnable)
        mSwipeTipGuide.dismiss()
        super.onDestroyView()
        mOPOnlineAudienceComponentSniperEventBinder?.unBindEvent()
    }

    override fun onDestroy() {
        // The exit click listener and any pending tips popup are released here, at fragment
        // destruction rather than view destruction.
        mExitViewPortrait?.setOnClickListener(null)
        handler.removeCallbacks(hideTipsPopWindowRunnable)
        hideTipsPopWindow()
        tipsPopupWindow = null
        super.onDestroy()
    }

}
