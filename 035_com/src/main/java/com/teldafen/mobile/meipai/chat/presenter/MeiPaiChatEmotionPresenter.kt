/*
 * Drives the live-room chat input panel, which sends either a plain chat message or a paid barrage
 * depending on the server barrage config and a per-account switch. Lifecycle calls (onCreate,
 * onViewCreated, onPause, onDestroy) wire bus events, Rx view subscriptions and the helper
 * presenters. Plain chat goes straight to MeiPaiSendChatPresenter. A barrage is Base64-packed into
 * gift extend info and sent through IMPGiftCore, and the gift result events decode it and post it
 * as a chat message. Panel visibility is funnelled through showOrHideChatInput and
 * notifyChatInputSwitch, which own inputState and broadcast every change on RxBus.
 */
package com.teldafen.mobile.meipai.chat.presenter

import android.annotation.SuppressLint
import android.support.annotation.StringRes
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import com.duowan.mobile.entlive.events.IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionUi
import com.teldafen.mobile.meipai.chat.ui.MeipaiBanTalkTips
import com.teldafen.mobile.meipai.danmaku.BarrageTypeAdapter
import com.teldafen.mobile.meipai.danmaku.BarrageTypeEntity
import com.teldafen.mobile.meipai.danmaku.basic.TextUtil
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEventType
import com.teldafen.mobile.meipai.gift.event.EventBarrageType
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.emoji.EmojiReader
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatPluginSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.ui.utils.textChanges
import com.yy.mobile.ui.widget.listenkeyboard.KeyboardStateListener
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Charsets

/**
 * Presenter bound to one MeiPaiChatEmotionUi; onCreate must run before onViewCreated because the
 * send path uses chatPresenter, which onCreate initialises.
 */
open class MeiPaiChatEmotionPresenter(val ui: MeiPaiChatEmotionUi) : EventCompat {

  companion object {
    private const val TAG = "MeiPaiChatEmotionPresenter"
    private const val MAX_CHAT_LENGTH = 50
    // 弹幕最多20字(UI上显示), 一个汉字按两个字符计
    private const val MAX_BARRAGE_LENGTH = 40
    /**
     * Key in the per-account AccountPref that keeps the barrage switch between sessions.
     */
    private const val BARRAGE_SWITCH = "BARRAGE_SWITCH" //弹幕的显示状态
  }

  /**
   * Initialised in onCreate; any send before that throws UninitializedPropertyAccessException.
   */
  private lateinit var chatPresenter: MeiPaiSendChatPresenter
  private lateinit var authPresenter: MeiPaiChatRealNameAuthPresenter
  private var chatEmotionCore: IChatEmotionCore? = null

  /**当前输入窗口状态*/
  private var inputState = false
  /**
   * Holds every view subscription made in onViewCreated so onDestroy can release them together.
   */
  private val disposables = CompositeDisposable()
  /**
   * Guards against a second chat send while one is in flight; set in sendChatMsg and reset in its
   * callback.
   */
  private val sending = AtomicBoolean(false)
  private var barrageAdapter: BarrageTypeAdapter? = null
  /**
   * Barrage types from the latest config; mutated in place by onBarrageTypeReceived and by
   * package-gift results.
   */
  private var typeList: ArrayList<BarrageTypeEntity> = arrayListOf()
  var isBarrageOpen = false
  /**
   * Barrage mode needs this to be false and isBarrageOpen to be true; until a config event says
   * otherwise, input behaves as plain chat.
   */
  private var isForbiddenBarrage: Boolean = true //默认屏蔽弹幕功能
  /**
   * True from a barrage send until a gift result carrying BULLETSCREEN_CONTEXT arrives. While it
   * is true in barrage mode, showOrHideChatInput refuses to hide.
   */
  private var isBarrageSending = false
  private var mMeiPaiChatEmotionPresenterSniperEventBinder: EventBinder<MeiPaiChatEmotionPresenter>? = null

  override fun onEventBind() {
    if (mMeiPaiChatEmotionPresenterSniperEventBinder == null) {
      mMeiPaiChatEmotionPresenterSniperEventBinder = `MeiPaiChatEmotionPresenter$$EventBinder`()
    }
    mMeiPaiChatEmotionPresenterSniperEventBinder?.bindEvent(this)
  }

  override fun onEventUnBind() {
    mMeiPaiChatEmotionPresenterSniperEventBinder?.unBindEvent()
  }

  /**
   * Binds bus events first so a config answer to queryBarrageStatus is not missed; ui.context_2
   * must be non-null here or the !! throws.
   */
  open fun onCreate() {
    onEventBind()
    chatPresenter = MeiPaiSendChatPresenter(ui.context_2!!)
    authPresenter = MeiPaiChatRealNameAuthPresenter(ui)
    chatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java)
    queryBarrageStatus()
  }

  /**
   * Only fires the request; onBarrageTypeReceived applies whatever EventBarrageType then arrives
   * on the bus.
   */
  private fun queryBarrageStatus() {
    MLog.debug(TAG, "queryBarrageStatus")
    (ICoreManagerBase.getCore(IMPGiftCore::class.java) as IMPGiftCore)
        .onQueryBarrageConfig()
  }

  /**
   * Sets up how the panel closes, the barrage switch, the live length hint and the send button.
   * Call once per view, since each call adds new subscriptions.
   */
  @SuppressLint("ClickableViewAccessibility")
  open fun onViewCreated() {
    /**
     * 键盘收起或点击根布局时隐藏输入框
     */
    ui.rootContainer?.setKeyboardStateListener(object : KeyboardStateListener {
      override fun stateChange(isKeyBroadVisible: Boolean) {
        // The keyboard is already down here, so controlKeyBroad is false and the panel is hidden
        // without touching the keyboard again.
        if (!isKeyBroadVisible) {
          showOrHideChatInput(false, "rootContainerKeyBoardState", false)
        }
      }
    })
    // Always returns false so the touch still reaches the views underneath; it only closes an open
    // panel while the activity is valid.
    ui.rootContainer?.setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (ActivityCheckUtils.checkActivityValid(ui.context_2)) {
          if (inputState) {
            showOrHideChatInput(false, "rootContainerOnTouch")
            return false
          }
        }
        return false
      }
    })
    listenSwitchChange()
    listenTextChange()
    onClickSendChatContent()
  }

  //监听弹幕显示与否的开关事件
  private fun listenSwitchChange() {
    // The preference is scoped by the logged-in uid, so each account keeps its own switch,
    // defaulting to off.
    val pref = AccountPref.instance(LoginUtil.getUid())
    isBarrageOpen = pref.getBoolean(BARRAGE_SWITCH, false)
    ui.switchButton?.let {
      it.isSelected = isBarrageOpen
      it.clicks()
          .subscribe(object : Consumer<View> {
            override fun accept(t: View) {
              // Flips the button's selected state and mirrors it into isBarrageOpen and the
              // preference, so all three stay equal after each click.
              it.isSelected = !it.isSelected
              isBarrageOpen = it.isSelected
              pref.edit().putBoolean(BARRAGE_SWITCH, isBarrageOpen).apply()
            }
          })?.let { d -> disposables.add(d) }
    }
  }

  /**
   * 切换到后台时隐藏输入窗口
   */
  open fun onPause() {
    showOrHideChatInput(false, "onPause")
  }

  /**
   * 推出时再清理残留的组件
   */
  open fun onDestroy() {
    // Unbinds events and clears subscriptions; clear() keeps the CompositeDisposable usable if
    // views are set up again.
    onEventUnBind()
    disposables.clear()
  }

  /**
   * Returns inputState read after the hide attempt, so the caller sees whether the panel is still
   * open.
   */
  open fun onBackPressed(): Boolean {
    if (inputState) {
      showOrHideChatInput(false, "onBackPressed")
    }
    return inputState
  }

  /**
   * 监听输入框文字变化,更新发送按钮及字数剩余提示
   */
  private fun listenTextChange() {
    // Recomputes send-button state and the overflow hint on every text change, using the counting
    // rule of the current mode.
    val d = ui.chatInputText.textChanges().subscribe(Consumer { s ->
      val hasText = s.isNotBlank()
      val textLen = if (!isForbiddenBarrage && isBarrageOpen) {
        TextUtil.getTextLength(s.toString())//弹幕输入框单独计算字数，一个汉字为两个字符
      } else {
        EmojiReader.getTextLength(s)
      }
      ui.sendChatBtn.isEnabled = hasText && textLen > 0
      // Negative only when over the limit: 53 chars in chat mode gives 50 - 53 = -3, shown as
      // "-3"; within the limit the hint is empty.
      val textLenExceed = getMaxLengthLimit() - textLen
      ui.chatLengthLimitHint = (if (textLenExceed < 0 && hasText) textLenExceed.toString() else "")
    })
    disposables.add(d)
  }

  /**
   * Barrage mode (config allows it and switch on) uses 40; everything else uses 50.
   */
  private fun getMaxLengthLimit(): Int {
    return if (!isForbiddenBarrage && isBarrageOpen) {
      MAX_BARRAGE_LENGTH
    } else {
      MAX_CHAT_LENGTH
    }
  }

  /**
   * 监听并进行发送
   */
  @SuppressLint("CheckResult")
  private fun onClickSendChatContent() {
    // Each click is routed by mode. Over-long barrage text is rejected with a toast; chat is
    // truncated and sent; otherwise a barrage gift is sent.
    val d = ui.sendChatBtn.clicks().subscribe(object : Consumer<View> {
      override fun accept(t: View?) {
        var content = ui.chatInputText.text.toString()
        // Barrage text is refused rather than truncated, while chat text over the limit is cut
        // below.
        if (!isForbiddenBarrage && isBarrageOpen && TextUtil.getTextLength(content) > MAX_BARRAGE_LENGTH) {
          Toast.makeText(ui.context_2, "弹幕最多20个字哦~", 0).show()
          return
        }
        //根据弹幕开关判断是聊天还是弹幕
        if (isForbiddenBarrage || !isBarrageOpen) {
          // A click during an in-flight chat send is only logged, not queued.
          val sendingMessage = sending.get()
          if (!sendingMessage) {
            // Cuts by EmojiReader length, so a 55-unit message keeps its first 50 units without
            // splitting an emoji.
            if (getMaxLengthLimit() < EmojiReader.getTextLength(content)) {
              content = EmojiReader.subSequence(content, getMaxLengthLimit()).toString()
            }
            sendChatMsg(true, content)
          } else {
            MLog.error(TAG, "onClickSendChatError: content = ${content}, "
              + "isForbiddenBarrage = ${isForbiddenBarrage}, "
              + "isBarrageOpen = ${isBarrageOpen}, "
              + "sendingMessage = $sendingMessage")
          }
        } else {
          // Newlines become spaces before TextUtil.handleText trims or normalises to the 40-unit
          // barrage limit.
          content = content.replace("\n", " ")
          content = TextUtil.handleText(content, MAX_BARRAGE_LENGTH)
          val toUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
          // The text travels as NO_WRAP Base64 under BULLETSCREEN_CONTEXT. The result handlers
          // look for that key and decode it back into the chat message.
          val base64Content = Base64Utils.encode(content.toByteArray(), Base64Utils.NO_WRAP)
              .toString(Charsets.UTF_8)
          val extendInfo: HashMap<String, String> = HashMap()
          extendInfo.put("BULLETSCREEN_CONTEXT", base64Content)
          var giftId = 0
          var bsId = 0
          // With no adapter or selected entity, giftId and bsId stay 0, which takes the
          // sendPackageGift branch.
          barrageAdapter?.getCurrentEntity()?.let {
            giftId = StringUtils.safeParseInt(it.getGift_id())
            bsId = StringUtils.safeParseInt(it.getBs_id())
          }
          // bs_id 1 is sent as a direct gift with two arguments of 1; any other id uses
          // sendPackageGift. This matches the priced hint chosen for bs_id "1" in
          // setBarrageEditHint.
          if (bsId == 1) {
            MLog.info(TAG, "sendGift")
            (ICoreManagerBase.getCore(IMPGiftCore::class.java) as IMPGiftCore)
                .sendGift(giftId, toUid, 1, 1, extendInfo)
          } else {
            MLog.info(TAG, "sendGift")
            (ICoreManagerBase.getCore(IMPGiftCore::class.java) as IMPGiftCore)
                .sendPackageGift(giftId, toUid, 1, extendInfo)
          }
          //弹幕收不到发送弹幕的反馈消息，直接关闭弹幕输入框
          isBarrageSending = true
          // Closes through the UI and notifyChatInputSwitch directly, skipping
          // showOrHideChatInput, whose barrage guard would return early now that isBarrageSending
          // is true.
          ui.showOrHideChatInput(false, true)
          notifyChatInputSwitch(false)
        }
      }
    })
    disposables.add(d)
  }

  /**
   * shouldHide is true for typed chat and false for re-posted barrage text, which must not clear
   * or close the panel again.
   */
  private fun sendChatMsg(shouldHide:Boolean, content: String) {
    MLog.info(TAG, "sendChatMsg: content = $content")
    // compareAndSet lets only one send start; a concurrent call returns silently.
    if (sending.compareAndSet(false, true)) {
      chatPresenter.sendChatMessage(content) { result ->
        this.sending.compareAndSet(true,false)
        // The sending flag has already been released above, so an invalid activity only skips the
        // UI updates.
        if (ActivityCheckUtils.checkActivityValid(ui.context_2)) {
          MLog.info(TAG, "chat message send result: $result")
          if (!shouldHide) {
            return@sendChatMessage
          }
          // SendToSelf counts as delivered, so the input is cleared and closed, and it also falls
          // into the error branch below.
          if (result is MeiPaiSendChatPresenter.Result.SendOK
            || result is MeiPaiSendChatPresenter.Result.SendToSelf) {
            ui.chatInputText.text.clear()
            showOrHideChatInput(false, "sendChatMessage")
          }
          if (result is MeiPaiSendChatPresenter.Result.SendFail
            || result is MeiPaiSendChatPresenter.Result.SendToSelf) {
            // Falls back to a fixed failure text when the result carries no reason.
            val errorReason = result.errorReason ?: "发送失败"
            ui.showSendFailMessage(errorReason)
          }
        }
      }
    }
  }

  /**
   * 根据弹幕配置刷新开关按钮、弹幕类型列表及输入框提示
   */
  internal fun setBarrageViewStatus() {
    // The switch button is visible exactly when the config permits barrages.
    if (isForbiddenBarrage) {
      ui.switchButton?.let {
        it.visibility = View.GONE
      }
    } else {
      ui.switchButton?.let {
        it.visibility = View.VISIBLE
      }
    }
    // Chat mode hides the type list and restores the chat hint; barrage mode builds the list and
    // sets a per-type hint.
    if (isForbiddenBarrage || !isBarrageOpen) {
      ui.barrageTypeRecyclerView.visibility = View.GONE
      ui.chatInputText.hint = "说点什么吧~"
    } else {
      // Adapter, click listener and horizontal layout are created once; later calls only refresh
      // selection and visibility.
      if (barrageAdapter == null) {
        barrageAdapter = BarrageTypeAdapter(typeList)
        barrageAdapter?.setOnItemClickListener(object : BarrageTypeAdapter.OnItemClickListener {
          override fun onItemClick(view: View, position: Int) {
            MLog.debug(TAG, "position:${position}")
            barrageAdapter?.setCurrentSelectPosition(position)
            barrageAdapter?.notifyDataSetChanged()
            setBarrageEditHint()
          }
        })
        val layoutManager = LinearLayoutManager(ui.context_2)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        ui.barrageTypeRecyclerView.layoutManager = layoutManager
        ui.barrageTypeRecyclerView.adapter = barrageAdapter
      }
      // The picker is shown only when there is a choice. With one type (or none) position 0 is
      // forced and the list hidden, so sends still use that single type.
      if (typeList.size > 1) {
        barrageAdapter?.checkCurrentPosition()
        ui.barrageTypeRecyclerView.visibility = View.VISIBLE
      } else {
        barrageAdapter?.setCurrentSelectPosition(0)
        ui.barrageTypeRecyclerView.visibility = View.GONE
      }
      barrageAdapter?.notifyDataSetChanged()
      setBarrageEditHint()
    }
  }

  /**
   * Reads the selected entity and picks a hint.
   */
  private fun setBarrageEditHint() {
    val bsStyle = barrageAdapter?.getCurrentEntity()?.getBs_style()
    val bsID = barrageAdapter?.getCurrentEntity()?.getBs_id()
    // Style "2" takes precedence. Otherwise bs_id "1" shows a price (e.g. unit_price "3" gives 3
    // per message, defaulting to 1 with no entity), and every other type shows its remaining
    // count, defaulting to 0.
    ui.chatInputText.hint =
      if (bsStyle == "2") {
        "马上发送彩色弹幕～"
      } else if (bsID == "1") {
        " 弹幕（${barrageAdapter?.getCurrentEntity()?.getUnit_price() ?: 1}金钻/条）"
      } else {
        "您已有${barrageAdapter?.getCurrentEntity()?.getRemain_num() ?: 0}条弹幕"
      }
  }

  @BusEvent
  fun onBarrageTypeReceived(busEventArgs: EventBarrageType) {
    // A non-zero status or an empty list forbids barrages, e.g. status 0 with two entries enables
    // them.
    isForbiddenBarrage = busEventArgs.rsp.status.toInt() != 0 || busEventArgs.rsp.list.size < 1
    typeList.clear()
    busEventArgs.rsp.list.forEach {
      val entity: BarrageTypeEntity = BarrageTypeEntity()
      // Missing map keys become empty strings, which safeParseInt and the hint comparisons then
      // treat as non-matching.
      entity.setBs_id(it["bs_id"] ?: "")
      entity.setBs_label(it["bs_label"] ?: "")
      entity.setBs_style(it["bs_style"] ?: "")
      entity.setPriority(it["priority"] ?: "")
      entity.setGift_id(it["gift_id"] ?: "")
      entity.setUnit_price(it["unit_price"] ?: "")
      entity.setRemain_num(it["remain_num"] ?: "")
      typeList.add(entity)
    }
    MLog.debug(TAG, typeList.toString())
    setBarrageViewStatus()
  }

  /**
   * Handles paid-gift results; only those carrying BULLETSCREEN_CONTEXT are treated as barrage
   * sends.
   */
  @BusEvent
  fun onReceiveGiftResult(event: SendGiftResultEvent) {
    if (event.type == SendGiftResultEventType.PaidType) {
      val rsp: MPGiftProtocol.PSendGiftRsp? = event.paidGiftProtocolRsp
      MLog.debug(TAG, "onReceiveGiftResult:${rsp}")
      rsp?.detailInfo?.let {
        if (!it.containsKey("BULLETSCREEN_CONTEXT")) {
          return
        }
        // Cleared before the result check, so a failed paid barrage also releases the hide guard.
        isBarrageSending = false
        if (rsp.result.toInt() != 0) {
          return
        }
        val content: String = it["BULLETSCREEN_CONTEXT"] ?: ""
        if (!StringUtils.isEmpty(content)) {
          ui.chatInputText.text.clear()
          chatEmotionCore?.setTextToInput("")//从键盘回来不再提示发送之前的内容
          // Re-posts the decoded barrage text as a chat message without hiding anything, after
          // wiping both the input and the text saved in the core.
          sendChatMsg(false,
            Base64Utils.decode(content, Base64Utils.NO_WRAP).toString(Charsets.UTF_8))
        }
      }
    }
  }

  /**
   * Handles package-gift results. Only events whose currentGiftType is 8 and that carry
   * BULLETSCREEN_CONTEXT are processed.
   */
  @BusEvent
  fun onReceiveGiftResult(event: GiftPackageEvent) {
    if (event.currentGiftType != 8) {
      return
    }
    val detailInfo = event.detailInfo
    if (!detailInfo.containsKey("BULLETSCREEN_CONTEXT")) {
      return
    }
    isBarrageSending = false
    val content: String = detailInfo["BULLETSCREEN_CONTEXT"] ?: ""
    if (!StringUtils.isEmpty(content)) {
      ui.chatInputText.text.clear()
      chatEmotionCore?.setTextToInput("")
      sendChatMsg(false,
        Base64Utils.decode(content, Base64Utils.NO_WRAP).toString(Charsets.UTF_8))
    }
    val giftId = event.currentGiftId
    // Updates the local count of the matching type. For example, remain_num "3" becomes "2" and
    // the adapter is refreshed.
    for (bte in typeList) {
      if (giftId == StringUtils.safeParseInt(bte.getGift_id())) {
        val rNum = StringUtils.safeParseInt(bte.getRemain_num())
        if (rNum > 0) {
          bte.setRemain_num((rNum - 1).toString())
          barrageAdapter?.notifyDataSetChanged()
        } else {
          // A type with no count left is dropped. The method returns at once so the for loop never
          // continues over the list it just modified.
          typeList.remove(bte)
          barrageAdapter?.checkCurrentPosition()
          return
        }
      }
    }
  }

  @BusEvent
  fun onChatPluginSwitch(busEventArgs: IChatEmotionClient_onChatPluginSwitch_EventArgs) {
    /**
     * 其它输入插件打开时, 若输入框正在显示则将其隐藏
     **/
    val chatPluginSwitch = busEventArgs.getChatPluginSwitch()
    // Another input plugin opening closes this panel only when it is currently shown.
    if (chatPluginSwitch && inputState)
      showOrHideChatInput(false, "onChatPluginSwitch")
  }

  /**
   * 键盘开关发消息回调
   * 需要维护显隐状态和文字等ui状态
   */
  @BusEvent
  fun onShowChatInputBroadcast(busEventArgs: IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
    // Applies the requested visibility, asks for a fresh config, then refreshes the views from the
    // cached config until the new one arrives.
    val showChatInput = busEventArgs.getShowChatInput()
    showOrHideChatInput(showChatInput, "onShowChatInputBroadcast")
    queryBarrageStatus()
    setBarrageViewStatus()
  }

  /**
   * Single entry point for opening or closing the panel. The core keeps the draft across closes,
   * and a barrage send in progress blocks closing.
   */
  protected open fun showOrHideChatInput(showChatInput: Boolean, from: String, controlKeyBroad: Boolean = true) {
    MLog.info(TAG, "showOrHideChatInput "
      + "showChatInput = $showChatInput, "
      + "currentState = $inputState, "
      + "from = '$from', keyBroad = $controlKeyBroad")
    // Repeated requests for the current state are ignored, so saving and restoring the draft
    // happens once per change.
    if (inputState == showChatInput) {
      return
    }

    // Without a core the draft step is skipped and only the visibility toggles.
    chatEmotionCore?.also { core ->
      when (showChatInput) {
        true -> {
          // On open, a saved draft is put back only when it is non-empty and the send state is 0
          // or -1.
          val textFromInput = core.getTextFromInput()
          val sendState = core.getMsgSendState()
          MLog.info(TAG, "textFromInput = $textFromInput, sendState = $sendState")
          if (!StringUtils.isEmpty(textFromInput)
            && (sendState == 0 || sendState == -1)) {
            ui.chatInputText.setText(textFromInput)
          }
        }
        false -> {
          // On close in chat mode, or when no barrage is pending, the current text is saved as the
          // draft; with a barrage pending, the method returns and the panel stays open.
          if (isForbiddenBarrage || !isBarrageOpen || !isBarrageSending) {
            val textToInput = ui.chatInputText.text.toString()
            MLog.info(TAG, "textToInput = ${textToInput}")
            core.setTextToInput(textToInput)
          } else {
            return
          }
        }
      }
    }
    // The UI changes before notifyChatInputSwitch updates inputState, so inputState only reflects
    // a change the UI has already made.
    ui.showOrHideChatInput(showChatInput, controlKeyBroad)
    notifyChatInputSwitch(showChatInput)
  }

  /**
   * 通知其它订阅者输入框显隐状态
   */
  protected open fun notifyChatInputSwitch(chatInputSwitch: Boolean) {
    // The only writer of inputState; the equality check keeps listeners from seeing duplicate
    // events.
    if (inputState == chatInputSwitch) {
      return
    }
    MLog.info(TAG, "notifyChatInputSwitch inputSwitch = $chatInputSwitch")
    inputState = chatInputSwitch
    chatEmotionCore?.setChatInputState(chatInputSwitch)
    RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(chatInputSwitch))
    // Closing also posts a dismiss event so attached popups can release their resources.
    if (chatInputSwitch == false) {
      /**通知相关组件, 清除弹出框资源*/
      RxBus.getDefault().post(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs())
    }
  }

  /**
   * Receives send feedback synchronously. A few reasons have their own handling and all others
   * become a message from chatSendMessageFeedbackTips.
   */
  @BusEvent(sync = true)
  fun onCurrentChatSendMessageFeedbackTips(
      busEventArgs: IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs) {
    val et = busEventArgs.getEt()
    MLog.info(TAG, "sendMessageFeedbackTips: $et")
    if (et == null || !ActivityCheckUtils.checkActivityValid(ui.context_2)) return
    when (et.reason) {
      // Reason 6 shows the ban popup on the window's decor view, or a plain message when there is
      // no context or window to anchor it.
      6 -> {
        val ctx = ui.context_2
        val view = ctx?.window?.decorView
        if (ctx == null || view == null) {
          return ui.showSendFailMessage(getString(R.string.str_chat_usr_disable_text_tip))
        }
        MeipaiBanTalkTips(ctx).show(view)
      }
      // Reason 10 hands over to the real-name authentication presenter.
      10 -> {
        authPresenter.handleRealNameAuthentication()
      }
      12 -> {
        //此情况不提示
      }
      24 -> {
        ui.showSendFailDialog("您因涉及发布不良言论，发言暂时被禁用。", "确定", null, null)
      }
      else -> {
        chatSendMessageFeedbackTips(et.reason)
      }
    }
  }

  /**
   * Maps a reason code to a string resource and shows it; unknown codes get the common failure
   * text.
   */
  private fun chatSendMessageFeedbackTips(reason: Int) {
    val result: String = when (reason) {
      2 -> {
        getString(R.string.str_chat_tid_not_found_tip)
      }
      3 -> {
        getString(R.string.str_chat_sid_not_found_tip)
      }
      5 -> {
        getString(R.string.str_chat_chan_disable_text_tip)
      }
      7 -> {
        getString(R.string.str_chat_visitor_disalbe_text_tip)
      }
      8 -> {
        // Reason 8 computes the seconds left of the guest wait: guestWaitingTime is multiplied by
        // 60 and the time since enterChannelTime is subtracted.
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val guestWaitingTime =
          channelLinkCore.getCurrentChannelInfo().guestWaitingTime * 60
        val now = TimeUtils.MILLIS.toSeconds(System.currentTimeMillis())
        var time = guestWaitingTime - (now - channelLinkCore.getCurrentChannelInfo()
            .enterChannelTime)
        // An enter time of 0 or no time left gives the text without a number.
        if (channelLinkCore.getCurrentChannelInfo().enterChannelTime == 0L || time <= 0) {
          getString(R.string.str_chat_access_time_limit_notime_tip)
        } else if (time < 60) {
          String.format(getString(R.string.str_chat_access_time_limit_second_tip), time)
        } else {
          // Rounds up to whole minutes: 170 s gives 2 + 1 = 3 and 120 s gives 2; under 60 s the
          // seconds are shown as they are.
          time = time / 60 + if (time % 60 > 0) 1 else 0
          String.format(getString(R.string.str_chat_access_time_limit_tip), time)
        }
      }
      9 ->
        getString(R.string.str_chat_interval_time_limit_tip)
      11 ->
        getString(R.string.str_chat_text_counter_limited_tip)
      13, 14, 15, 16 ->
        getString(R.string.str_caht_timeout_tip_common)
      19 ->
        getString(R.string.str_chat_text_max_long_limited_tip)
      // Reason 20 puts the channel's guestMaxLength into the message.
      20 -> {
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val maxLength = channelLinkCore.getCurrentChannelInfo().guestMaxLength
        String.format(getString(R.string.str_chat_text_length_limited_tip), maxLength)
      }
      21 ->
        getString(R.string.str_chat_chan_forbid_ticket_url)
      23 ->
        getString(R.string.str_chat_character_value)
      25 ->
        getString(R.string.str_police_limited)
      26 ->
        getString(R.string.str_vip_expression_too_much_limit)
      27 ->
        getString(R.string.str_ticket_too_much)
      28 ->
        getString(R.string.str_specific_ticket_too_much)
      29 ->
        getString(R.string.str_chat_chan_forbid_ticket)
      30 ->
        getString(R.string.str_chat_chan_forbid_url)
      31 ->
        getString(R.string.str_chat_normal_text_interval_limited_tip)
      32 ->
        getString(R.string.str_chat_manager_text_interval_limited_tip)
      else -> getString(R.string.str_chat_failed_common)
    }
    ui.showSendFailMessage(result)
  }

  /**
   * Reads resources from ui.context_2 and throws if it is null.
   */
  private fun getString(@StringRes resId: Int): String {
    return ui.context_2!!.getString(resId)
  }
}
