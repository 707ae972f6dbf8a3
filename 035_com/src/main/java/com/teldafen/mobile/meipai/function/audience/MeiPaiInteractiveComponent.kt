/*
 * Runs the audience's bottom bar in a live room, with chat input, gift, turntable, share and
 * shopping-cart buttons. Each button opens its dialog or calls the presenter. Whether the whole
 * button area shows comes from LiveRoomDataCenter: chat-input switches dispatch a visibility
 * action, and a subscription applies the new state to the root layout. Bus handlers are bound in
 * onViewCreated and unbound in onDestroyView, and they touch the view through requireView().
 * onDestroy resets the shared visibility to true and dismisses any cart dialog.
 */
package com.teldafen.mobile.meipai.function.audience

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YY2MPShoppingCartAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.chat.ui.MeiPaiSendChatView
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskComment
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskShareLiveEvent
import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent
import com.teldafen.mobile.meipai.gift.ui.GiftComponent
import com.teldafen.mobile.meipai.turntable.MPTurntableComponent
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.meipai.turntable.core.TurntableEnterStateEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.yy.datacenter.action.LiveRoomDataState_InteractiveExpandVisibleAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.model.StateChangedEventArgs
import com.yy.mobile.model.StateChangedListener2
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * 観客側の下面の「チャット入力」ボタンと「ギフト」ボタンを表示用のコンポーネント
 * presenter: [MeiPaiInteractivePresenter]
 */
@DelegateBind(presenter = MeiPaiInteractivePresenter::class)
open class MeiPaiInteractiveComponent : Component<MeiPaiInteractivePresenter, MeiPaiInteractiveComponent>(), MvpView {

    companion object {

        private const val TAG = "MeiPaiInteractiveComponent"
    }

    /**
     * Holds the data-center subscription and the share-button click stream, and is cleared in
     * onViewCreated, onDestroyView and onDestroy.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Created lazily and kept across view recreation, so each onViewCreated binds the same binder
     * again; onDestroyView unbinds it.
     */
    private var mMeiPaiInteractiveComponentSniperEventBinder: EventBinder<MeiPaiInteractiveComponent>? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means layout params on the XML root are not applied against
        // the container; the lint suppression covers that warning.
        return inflater.inflate(R.layout.meipai_fragment_interactive_expand, null)
    }

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy, interactiveVisibleAction = true")
        // Clearing first removes this component's own data-center listener, so the reset
        // dispatched below does not call back into updateInteractiveExpandVisibility after the
        // view is gone.
        disposables.clear()
        // 重置
        LiveRoomDataCenter.INSTANCE.dispatch(LiveRoomDataState_InteractiveExpandVisibleAction(true))

        // ショッピングカートActivity
        (ApiBridge.getApi(YY2MPShoppingCartAction::class.java) as? YY2MPShoppingCartAction)?.run {
            // Dismisses the cart dialog for this activity, if the cart API is registered, so it
            // does not outlive the component.
            dismiss(activity)
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The binder is bound before super.onViewCreated, so bus events can arrive while the rest
        // of this method wires the view.
        if (mMeiPaiInteractiveComponentSniperEventBinder == null) {
            mMeiPaiInteractiveComponentSniperEventBinder = `MeiPaiInteractiveComponent$$EventBinder`()
        }
        mMeiPaiInteractiveComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)

        // チャット入力
        requireView().findViewById<MeiPaiSendChatView>(R.id.sendPublicChatView)
            .setParentFragment(this)

        // 対話ボタンエリアの表示状態を監視する
        disposables.clear()
        // The listener only asks for the interactive-expand action, so other data-center actions
        // do not trigger a visibility update.
        disposables.add(
            LiveRoomDataCenter.INSTANCE.subscribe(object : StateChangedListener2<LiveRoomDataState>() {
                private val actions: List<Class<LiveRoomDataState_InteractiveExpandVisibleAction>> = listOf(
                    LiveRoomDataState_InteractiveExpandVisibleAction::class.java
                )

                override fun getInterestedActionTypes(): List<Class<LiveRoomDataState_InteractiveExpandVisibleAction>> {
                    return actions
                }

                override fun onStateChanged(eventArgs: StateChangedEventArgs<LiveRoomDataState>) {
                    // Uses the state carried by the event rather than re-reading the data center.
                    updateInteractiveExpandVisibility(eventArgs.state)
                }
            })
        )

        // Applies the current state right away instead of waiting for the next visibility action.
        updateInteractiveExpandVisibility()

        // ギフト・ボタンクリック
        requireView().findViewById<ImageView>(R.id.meipai_gift_button).setOnClickListener {
            ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java).sendEventStatistic(
                "10101",
                "0003"
            )

            // A direct tap always opens the normal gift tab; only the bus event can ask for the
            // package tab.
            openGiftComponent(false)
        }

        //「ルーレット抽選」ボタン
        requireView().findViewById<ImageView>(R.id.meipai_turntable_btn)
            .setOnClickListener {
                openTurntableUI()
            }

        // With an empty URL the button keeps whatever visibility the layout gives it; otherwise it
        // is shown and Glide loads the icon into it.
        val turntableEnterIconUrl = ICoreManagerBase.getCore(IMPTurntableCore::class.java).turntableEnterIconUrl
        if (turntableEnterIconUrl.isNotEmpty()) {
            if (requireView().findViewById<ImageView>(R.id.meipai_turntable_btn)?.visibility != View.VISIBLE) {
                requireView().findViewById<ImageView>(R.id.meipai_turntable_btn)?.visibility =
                    View.VISIBLE
            }
            Glide.with(this).load(turntableEnterIconUrl)
                .into(requireView().findViewById<ImageView>(R.id.meipai_turntable_btn))
        }


        // Click errors go to the logging consumer rather than ending the app; the subscription is
        // held in disposables so it stops with the view.
        disposables.add(requireView().findViewById<ImageView>(R.id.meipai_toolbar_share_btn)
            .clicks()
            .subscribe(Consumer<View> {
                MPAudienceLiveStatistic.clickShare()
                mPresenter?.getShareInfo()
            }, RxUtils.errorConsumer(TAG)))

        // The cart icon only becomes visible through showShoppingCart, so while it is hidden the
        // presenter is asked to check the anchor's whitelist.
        if (requireView().findViewById<ImageView>(R.id.meipai_audience_cart)?.visibility != View.VISIBLE) {
            presenter?.anchorInShoppingWhiteList()
        }
    }


    /**
     * 分享による土台タスク
     */
    @BusEvent
    fun onShareLiveEvent(event: FansClubTaskShareLiveEvent) {
        // Only events with share set trigger a fetch; false is ignored.
        if (event.share) {
            mPresenter?.getShareInfo()
        }
    }

    /**
     * チャットによる土台タスク
     */
    @BusEvent
    fun onFansclubTaskComment(event: FansClubTaskComment) {
        // Opens the chat input so the user can finish the comment task.
        if (event.comment) {
            requireView().findViewById<MeiPaiSendChatView>(R.id.sendPublicChatView)
                .onShowChatComponent()
        }
    }

    /**
     * ギフト画面を表示
     */
    @BusEvent
    fun onOpenGiftComponent(event: OpentGiftComponent) {
        if (event.isOpen) {
            openGiftComponent(event.toGiftPackageTab)
        }
    }


    /**
     * ギフト画面を表示
     * @param openToPackageTag ギフト「ポケット」画面表示？
     */
    private fun openGiftComponent(openToPackageTag: Boolean) {
        // Not logged in shows the login dialog instead, and only when BaseFragmentApi is
        // available.
        if (LoginUtil.isLogined()) {
            val fragmentManager = fragmentManager
            // Looking up by tag reuses a dialog that already exists. The argument then only takes
            // effect when a new instance is created; an existing one keeps the tab it was built
            // with.
            var fragment = fragmentManager?.findFragmentByTag("GiftComponent")
            if (fragment == null) {
                fragment = GiftComponent.newInstance(openToPackageTag)
            }
            val giftComponent = fragment as GiftComponent
            // Skipping show on an added fragment stops repeated taps or events from stacking gift
            // dialogs.
            if (!giftComponent.isAdded) {
                giftComponent.show(fragmentManager, "GiftComponent")
            }
        } else {
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null) {
                (CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) as BaseFragmentApi).showLoginDialog(
                    activity
                )
            }
        }
    }

    /**
     * ルーレットアイコンの表示状態を更新する
     */
    @BusEvent
    fun onTurntabelEnterIconChange(event: TurntableEnterStateEvent) {

        // Open with an empty URL changes nothing. Open with a URL shows the button and loads the
        // icon. Closed hides the button with GONE, so it takes no space.
        val isEnter = event.enterIconIsOpen
        if (isEnter) {
            if (!StringUtils.isEmpty(event.iconUrl)) {
                if (requireView().findViewById<ImageView>(R.id.meipai_turntable_btn).visibility != View.VISIBLE) {
                    requireView().findViewById<ImageView>(R.id.meipai_turntable_btn)?.visibility =
                        View.VISIBLE
                }
                Glide.with(this).load(event.iconUrl)
                    .into(requireView().findViewById<ImageView>(R.id.meipai_turntable_btn))
            }
        } else if (!isEnter) {
            requireView().findViewById<ImageView>(R.id.meipai_turntable_btn)?.visibility =
                View.GONE
        }
    }

    /**
     * Follows the same login check, tag reuse and isAdded guard as openGiftComponent, under the
     * tag "MPTurntableComponent".
     */
    private fun openTurntableUI() {
        if (LoginUtil.isLogined()) {
            //ログイン


            val fragmentManager = fragmentManager

            var fragment = fragmentManager?.findFragmentByTag(
                "MPTurntableComponent"
            )
            if (fragment == null) {
                fragment = MPTurntableComponent.newInstance()
            }

            val turntableComponet = fragment as MPTurntableComponent
            if (!turntableComponet.isAdded) {
                turntableComponet.show(
                    fragmentManager, "MPTurntableComponent"
                )
            }
        } else {
            //未ログイン
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null) {
                (CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) as BaseFragmentApi).showLoginDialog(
                    activity
                )
            }
        }
    }

    @BusEvent
    fun onOpenTurntableComponent(event: TurntableComponentOpen) {
        // Events with isOpen false are ignored; the button is not hidden here.
        if (event.isOpen) {
            openTurntableUI()

        }
    }

    /**
     * チャット入力の切り替えを監視し、対話ボタンエリアの表示を更新する
     */
    @BusEvent
    fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        // The flag is inverted. For example, chatInputSwitch true dispatches false, so the
        // subscribed listener hides the button area while the chat input is active.
        val chatInputSwitch = busEventArgs.chatInputSwitch

        MLog.info(
            TAG, "onChatInputSwitch, interactiveVisibleAction = " + !chatInputSwitch
        )
        // Goes through the data center rather than setting the view, so every subscriber to this
        // action sees the same value.
        LiveRoomDataCenter.INSTANCE.dispatch(LiveRoomDataState_InteractiveExpandVisibleAction(!chatInputSwitch))
    }

    /**
     * チャンネルへの入場成功を監視する
     */
    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess, try to clear shareInfo")
        presenter?.run {
            // Clears data the presenter kept for the previous channel. The log line names the
            // share info.
            clearUserInfo()

            // Re-checks the whitelist for the channel just joined, which may show the cart again
            // via showShoppingCart.
            anchorInShoppingWhiteList()
        }
    }

    /**
     * チャンネル退出時にショッピングカートアイコンを隠す
     */
    @BusEvent
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the turntable
        // button.
        requireView().findViewById<ImageView>(R.id.meipai_audience_cart)?.visibility = View.INVISIBLE
    }


    /**
     * データ中心の表示に従って対話ボタンエリアを表示するかどうかを決定します
     */
    private fun updateInteractiveExpandVisibility(state: LiveRoomDataState = LiveRoomDataCenter.INSTANCE.state) {
        // Called with no argument, it reads the data center's current state; the listener passes
        // the state from its event.
        val visible = state.isInteractiveExpandVisible

        MLog.info(
            TAG,
            "updateInteractiveExpandVisibility: $visible"
        )
        // 対話ボタンエリア
        if (visible) {
            // The safe calls let a layout without this id do nothing instead of failing.
            requireView().findViewById<RelativeLayout>(R.id.rl_meipai_interactive_expand_root)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_meipai_interactive_expand_root)?.visibility = View.GONE
        }
    }

    /**
     * Each call replaces the click listener, so a click always uses the latest actId and
     * anchorMPUid. If the component has no context at click time, the click does nothing.
     */
    fun showShoppingCart(actId: String, anchorMPUid: Long) {
        requireView().findViewById<ImageView>(R.id.meipai_audience_cart)?.run {
            visibility = View.VISIBLE

            setOnClickListener {
                //ショッピングカートのアイコンをクリック
                this@MeiPaiInteractiveComponent.context?.run {
                    (ApiBridge.getApi(YY2MPShoppingCartAction::class.java) as? YY2MPShoppingCartAction)?.showCartDialog(
                        this, actId, false, anchorMPUid
                    )
                }
            }
        }
    }

    /**
     * Needs an attached activity and a registered share API; if either is missing, the call is a
     * no-op. The callback may be null.
     */
    fun showShareDialog(yyShareInfo: YYShareInfo, yyShareCallBack: YYShareCallback?) {
        activity?.apply {
            (ApiBridge.getApi(YY2MPShareAction::class.java) as? YY2MPShareAction)?.run {
                showShareDialog(this@apply, yyShareInfo, yyShareCallBack, false)
            }
        }
    }

    /**
     * ソーシャルプラットフォーム認可の結果をシェアAPIに渡す
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result on after the fragment's own handling, so a share flow started from
        // this screen gets its authorization result.
        super.onActivityResult(requestCode, resultCode, data)
        (ApiBridge.getApi(YY2MPShareAction::class.java) as YY2MPShareAction?)?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * Bus handlers here call requireView(), which throws once the view is gone, so events are
     * unbound together with clearing the subscriptions.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        mMeiPaiInteractiveComponentSniperEventBinder?.unBindEvent()
    }
}
