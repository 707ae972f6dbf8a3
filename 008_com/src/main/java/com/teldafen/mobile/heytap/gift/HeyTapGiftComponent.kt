/*
 * Bottom dialog fragment where the user picks and sends gifts in a live room. It has three tabs
 * (regular gifts, backpack items and privilege gifts), and each tab has its own ViewPager and
 * OPViewPagerAdapter. On every tab, onSelect stores the picked item in mSelectGiftMaterialBean,
 * and that one field drives the amount button, the description strip and sendGift; tab switches
 * save and restore a per-tab selection around it. Sending goes through sendGift and doSendGift to
 * the gift core, records the sent position in Middleware2OPGiftMgr so the next opening can return
 * to the same page, and then dismisses the dialog. Balance, backpack contents and AR lock levels
 * arrive later through bus events, a weakly held callback and view-model LiveData, so
 * onViewCreated must create the view model and run init before any listener or observer fires.
 */
package com.teldafen.mobile.heytap.gift

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onSend_EventArgs
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.YY2OPRechargeAction
import com.teldafen.mobile.heytap.component.revenue.richtop.IHeyTapWeekStarCore
import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.heytap.config.data.GiftDescriptionConfig
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.gift.giftpack.OPFirstRechargeBanner
import com.teldafen.mobile.heytap.gift.vm.ARGiftInfo
import com.teldafen.mobile.heytap.gift.vm.YYGiftComponentViewModel
import com.teldafen.mobile.heytap.gift.widget.HeyTapCircleIndicator
import com.teldafen.mobile.heytap.gift.widget.HeyTapRoundRectLayout
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.teldafen.mobile.heytap.turntable.core.ITurntableCore
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.heytap.usertask.IUsertaskCore
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.config.liveconfig.data.ExtensionConfig
import com.yy.ent.mobile.oppo.user.level.domain.pb.nano.UserGrade
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.YY2OPQueryBalanceCallBack
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.CloseGiftComponent
import com.yy.mobile.event.GiftQueryEventData
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUISelected_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicchanneltemplate.Temp
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.firstrecharge.FirstRechargeBanner
import com.yy.mobile.ui.gift.SceneBannerController
import com.yy.mobile.ui.gift.core.IGiftUICore
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.CoreFactory
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.UriProvider
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftSendAuthorityController
import com.yymobile.core.gift.IArGiftCore
import com.yymobile.core.gift.IGiftCore
import com.yymobile.core.gift.SendGiftBtnClickEventArgs
import com.yymobile.core.statistic.OPHiidoReport

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.jvm.JvmStatic
import kotlin.math.ceil

/**
 * 底部礼物弹框
 */
class HeyTapGiftComponent : BasePopupComponent() {
    //背包适配器重建计数
    private var mPackageAadapterId: Int = 0

    //图片展示宽高
    private var vWidth = 0
    /**
     * Pager height in pixels, computed in onCreateDialog and later applied to all three pagers in
     * onViewCreated, so it stays 0 until the dialog has been created.
     */
    private var vHeight = 0

    /**
     * The regular-gift adapter is created once in init. The backpack and privilege adapters stay
     * null until their tab is first shown, and the tab listener uses that null to decide between
     * reusing an adapter and building one.
     */
    private var mViewPagerAdapter: OPViewPagerAdapter? = null
    private var mPakagerAdapter: OPViewPagerAdapter? = null
    private var mPrivilegeAdapter: OPViewPagerAdapter? = null

    /**
     * The item the send and amount buttons act on. It is cleared through onSelect(null, 0) when a
     * backpack or privilege tab turns out empty. When switching to a tab that has no saved
     * selection, the previous tab's item stays here until something new is picked.
     */
    private var mSelectGiftMaterialBean: GiftConfigItemBase? = null
    /**
     * Assigned in init; doSendGift and sendPaidGift read it, so they must not run before init.
     */
    private lateinit var mGiftCore: IGiftCore

    /**
     * Lazily parsed colors: the first is applied to the whole weekly-star header line, the second
     * overrides it on the anchor nickname inside that line.
     */
    private val textColor: Int by lazy { Color.parseColor("#FFFFFFFF") }
    /**
     * Used only for the nickname span that isSelectLevelGiftDesc lays over the white header span.
     */
    private val nickColor: Int by lazy { Color.parseColor("#67d5ff") }

    //当前所选的礼物
    private var mSelectGift: GiftConfigItemBase? = null

    //当前所选的背包
    private var mSelectPackage: GiftConfigItemBase? = null

    //当前所选的特权礼物
    private var mSelectPrivilegeGift: GiftConfigItemBase? = null

    //当前所在标签页
    private var mCurrentTab = GIFT_TYPE

    /**
     * Created in onViewCreated before init and initLiveData. It supplies the AR lock info and the
     * backpack refresh signal, and sendGift reads its per-anchor permission map.
     */
    private lateinit var viewModel: YYGiftComponentViewModel

    /**
     * Both popups and their list views are rebuilt on every show call. They stay uninitialised
     * until the user first opens them, so dismissPopupArAmountList is only reached from the AR
     * list's own item clicks.
     */
    private lateinit var mAmountListPopupView: PopupWindow
    private lateinit var mArAmountListPopupView: PopupWindow
    /**
     * Two amount sources: this adapter serves normal and backpack gifts, and the AR adapter keeps
     * its own current amount. updateAmountButton and sendGift pick between them by asking whether
     * the selected type is an AR gift.
     */
    private lateinit var mGiftAmountApdapter: OPGiftAmountListAdapter
    private lateinit var mARGiftAmountApdapter: OPArGiftListAdapter
    private lateinit var mAmountListView: ListView
    private lateinit var mArAmountListView: ListView

    /**
     * Type of the AR gift whose lock info is awaited. initLiveData ignores results for any other
     * type, so a slow reply for a previously selected AR gift cannot overwrite the current one.
     */
    private var curArGiftType = 0

    private var mComboLevelGiftView: View? = null

    /**
     * Read from the fragment arguments in onCreate. When true, onViewCreated switches to the
     * backpack tab 500 ms after the view is built.
     */
    private var isOpenToPackageTable = false

    private var levelGiftDesc: TextView? = null

    private var levelGiftDescClick: TextView? = null

    /**
     * Holds the task-progress and config subscriptions started in init; onDestroyView clears them
     * so their callbacks cannot touch a destroyed view.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * The send button ignores taps while this is false. It becomes true only through the delayed
     * post in the init block.
     */
    private var cansendGift = false

    /**
     * The 500 ms delay is counted from construction, not from when the dialog appears. onDismiss
     * removes every pending post, so if the dialog closes before the delay runs, the flag stays
     * false.
     */
    init {
        handler.postDelayed({
            cansendGift = true
        }, 500)
    }

    companion object {
        const val TAG = "HeyTapGiftComponent"
        const val GeneralComponentAddValue = 146f
        const val LAST_AMOUNT_KEY = "gift_last_amount"
        const val EffectDescHeight = 56f
        const val ComboEffectGiftType = 17 //连击礼物
        const val GiftTypeTurntable = 18 //幸运星Go转盘礼物
        const val GiftTypeFansClub = 13 //粉丝团
        const val PlayBalloonsBusiness = 20 //打气球礼物
        /**
         * Tab ids stored in mCurrentTab. They are also passed to OPViewPagerAdapter and
         * Middleware2OPGiftMgr.getGiftsData to choose the data set; refreshCircleIndicator treats
         * any other value like PACKAGE_TYPE.
         */
        const val GIFT_TYPE = 0 //礼物
        const val PACKAGE_TYPE = 1 //背包
        const val PRIVILEGE_GIFT = 2 //特权礼物

        @JvmStatic
        fun newInstance(openPackage: Boolean): HeyTapGiftComponent = HeyTapGiftComponent().apply {
            arguments = Bundle().apply {
                putBoolean("isOpenToPackageTable", openPackage)
            }
        }
    }

    /**
     * Web page opened by the balloon-gift description link; production or test address is chosen
     * once, when the fragment is constructed, from EnvUriSetting.
     */
    val playBalloonsUrl: String = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
        "https://web.balloons.example/ly_hit_balloon/op_index.html"
    } else {
        "http://webtest.balloons.example/ly_hit_balloon/op_index.html"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless full-screen theme, so the window size set in onCreateDialog is not cut down by
        // dialog padding or a title.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // With no arguments (plain constructor), the flag keeps its false default.
        arguments?.run {
            isOpenToPackageTable = getBoolean("isOpenToPackageTable", false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window is made full width, bottom-anchored, transparent and undimmed; it can be
        // cancelled by touching outside. The pager sizes used later are also computed here.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.run {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.window!!.run {
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.GiftDialogAnimation)
            //计算礼物展示宽高
            val screenWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext)
            // Four gift cells per row. Example: a 1080 px screen gives vWidth 270.
            vWidth = screenWidth / 4
            // Continuing the example: 270 / 0.7627119 is about 354, truncated to an Int and
            // doubled, so vHeight is about 708 px, enough for two rows of cells.
            vHeight = ((vWidth / 0.7627119f)).toInt() * 2
            val params = attributes //获取dialog当前的参数值
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // Height is the screen height minus the status bar, so the transparent top area
            // (top_space) covers the rest of the screen above the panel and taps there dismiss.
            params.height = ScreenUtil.getInstance().getHeightPixels() - ScreenUtil.getStatusBarHeight()
            // The dim flag is cleared, so the live room behind stays at full brightness.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.op_live_gift_component_layout, container)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The balance is queried on every resume, so it refreshes after the user returns from a
        // pay screen; the result lands in onBalanceInfo.
        queryBalance()
        RxBus.getDefault().post(IGiftUIListener_onGiftUIShow_EventArgs())
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // This drops every pending handler post, including the 500 ms send-enable task and the
        // delayed backpack-tab switch.
        handler.removeCallbacksAndMessages(null) //清除任务
        RxBus.getDefault().post(IGiftUIListener_onGiftUIHide_EventArgs())
        // Resetting the assign flag means the next opening of goLastGiftPager returns to the last
        // sent gift again instead of the last selected one.
        if (Middleware2OPGiftMgr.instances.isAssignGift) {
            Middleware2OPGiftMgr.instances.isAssignGift = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "onViewCreated paidGiftSize = ${Middleware2OPGiftMgr.instances.getGiftsData(mCurrentTab).size}")
        initFirstRecahrgeController()
        initSceneBannerController()
        // Must come before init and initLiveData; the observers and sendGift all dereference the
        // lateinit viewModel.
        viewModel = ViewModelProviders.of(this).get(YYGiftComponentViewModel::class.java)
        // Paired with setGiftComponentShow(false) in onDestroyView, so the core knows when the
        // panel is on screen.
        ICoreManagerBase.getCore(IGiftUICore::class.java).setGiftComponentShow(true)
        RxBus.getDefault().post(IGiftUIListener_onGiftUICreated_EventArgs(null))
        // Checked before init installs the RadioGroup listener, so this initial state does not run
        // the gift-tab branch of that listener.
        requireView().findViewById<RadioButton>(R.id.gift_radbtn).isChecked = true
        init()
        initLiveData()
        //设置礼物展示UI
        val layoutparam = requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).layoutParams
                ?: RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, vHeight)
        // One LayoutParams object is shared by all three pagers, each given vHeight. If the gift
        // pager has no params, RelativeLayout params with that height are used instead.
        layoutparam.apply {
            height = vHeight
        }
        requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).layoutParams = layoutparam
        requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).layoutParams = layoutparam
        requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).layoutParams = layoutparam

        //加载完毕选中上次的礼物
        goLastGiftPager(true)
        // Placeholder text that stays until onBalanceInfo writes the formatted balance.
        requireView().findViewById<TextView>(R.id.tvBlance).text = "加载中..."
        // Asks for the backpack contents up front, so the data may already be there when the
        // backpack tab opens.
        ICoreManagerBase.getCore(IGiftCore::class.java).queryFreeGift()
        // After 500 ms, checking the backpack radio button fires the tab listener's backpack
        // branch. onDismiss cancels this if the dialog closes first.
        handler.postDelayed({
            if (isOpenToPackageTable) {
                requireView().findViewById<RadioButton>(R.id.package_radbtn).isChecked = true
            }
        }, 500)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the shown flag and banners set up in onViewCreated. Clearing the disposables
        // stops pending network callbacks from calling requireView on a destroyed view.
        ICoreManagerBase.getCore(IGiftUICore::class.java).setGiftComponentShow(false)
        firstRechargeController?.onDestroy()
        mSceneBannerController?.destory()
        compositeDisposable.clear()
    }

    private fun init() {
        // Builds the regular-gift adapter (tab 0, id 0), both amount adapters, the amount-button
        // arrow, fonts, listeners and the two background requests. Runs after the view model
        // exists and before initLiveData.
        mGiftCore = CoreFactory.getCore(IGiftCore::class.java)
        mViewPagerAdapter = OPViewPagerAdapter(childFragmentManager, 0, 0)
        mARGiftAmountApdapter = OPArGiftListAdapter(context)
        mGiftAmountApdapter = OPGiftAmountListAdapter(context)
        // Starts from the amount saved by sendPaidGift under LAST_AMOUNT_KEY, or 1 if nothing was
        // saved.
        mGiftAmountApdapter.setCurrentAmount(CommonPref.instance().getInt(LAST_AMOUNT_KEY, 1))
        //重要：设置Bounds
        val drawable = content.resources.getDrawable(R.drawable.op_gift_amount_arrow)
        val drawableSize = ResolutionUtils.convertDpToPixel(16f, BasicConfig.getInstance().appContext)
        drawable.setBounds(0, 0, drawableSize.toInt(), drawableSize.toInt())
        requireView().findViewById<YYTextView>(R.id.btnAmount).setCompoundDrawables(null, null, drawable, null)
        // The dot indicator is shown only when the gift adapter has more than one page.
        mViewPagerAdapter?.run {
            refreshCircleIndicator(mCurrentTab, count > 1)
        }

        // Page fragments report taps through this callback with their page index; onSelect then
        // clears the selection on the other pages.
        mViewPagerAdapter?.onGiftSelectCallBack { item, pageIndex -> onSelect(item, pageIndex) }

        OPFontUtil.setFont(requireView().findViewById<RadioButton>(R.id.gift_radbtn), true)
        OPFontUtil.setFont(requireView().findViewById<RadioButton>(R.id.package_radbtn), true)
        OPFontUtil.setFont(requireView().findViewById<YYTextView>(R.id.sendGiftBtn), true)

        OPFontUtil.setFont(requireView().findViewById<YYTextView>(R.id.btnAmount), true)
        OPFontUtil.setFont(requireView().findViewById<YYTextView>(R.id.tvRecharge), true)
        OPFontUtil.setFont(requireView().findViewById<TextView>(R.id.tvBlance), true)
        OPFontUtil.setFont(requireView().findViewById<RadioButton>(R.id.privilege_radbtn), true)
        OPFontUtil.setFont(requireView().findViewById<TextView>(R.id.user_current_level), false)
        OPFontUtil.setFont(requireView().findViewById<TextView>(R.id.user_level_desc), false)

        // The single indicator starts out bound to the gift pager; showPackageData,
        // showPrivilegeData and refreshCircleIndicator rebind it when the tab changes.
        requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).adapter = mViewPagerAdapter
        requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById(R.id.gift_selector_viewpager))
        // Listeners are installed only now, after the amount adapters they use have been created.
        initListener()
        levelGiftDesc = view?.findViewById(R.id.effect_gift_desc)
        levelGiftDescClick = view?.findViewById(R.id.effect_gift_desc_click)
        OPFontUtil.setFont(levelGiftDesc, false)
        OPFontUtil.setFont(levelGiftDescClick, true)
        updateAmountButton()
        // Both requests deliver on the main thread and are disposed in onDestroyView. The
        // description config result is only logged here.
        compositeDisposable.addAll(
            ICoreManagerBase.getCore(IUsertaskCore::class.java)
                .queryUserTaskProgress().observeOn(AndroidSchedulers.mainThread()).subscribe({
                    MLog.info(TAG, it.toString())
                    // Code 0 is treated as success and fills the level row; any other code shows
                    // the server's message as a toast.
                    if (it.result.code == 0) {
                        setUserTaskLevelInfo(it)
                    } else {
                        ToastCompat.makeText(BasicConfig.getInstance().appContext, it.result.message, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    MLog.error(TAG, "queryUserTaskProgress error = $it")
                }), OPLiveConfigModel.requestConfig(GiftDescriptionConfig::class.java, false).observeOn(
                AndroidSchedulers.mainThread()).subscribe(Consumer<Any?> {
                    MLog.info(TAG, "gift description config = $it")
                }, RxUtils.errorConsumer(TAG))
        )
    }

    private fun initListener() {
        //充值点击
        requireView().findViewById<YYTextView>(R.id.tvRecharge).setOnClickListener {
            // Both the recharge button and the balance text open the same pay dialog.
            PayComponentDelegation.instances.showPayDialog(context)
        }
        requireView().findViewById<TextView>(R.id.tvBlance).setOnClickListener {
            PayComponentDelegation.instances.showPayDialog(context)
        }
        //发送礼物
        requireView().findViewById<YYTextView>(R.id.sendGiftBtn).setOnClickListener {
            //弹框创建500毫秒后才允许发送
            if (!cansendGift) {
                return@setOnClickListener
            }
            //网络判断
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Without a selection nothing is sent, even when logged in.
            if (mSelectGiftMaterialBean == null) {
                ToastCompat.makeText(context!!, "请选择您要赠送的礼物", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // SendGiftBtnClickEventArgs is posted on the plugin bus before sendGift runs its own
            // checks, so listeners hear about every logged-in tap on send, including taps that
            // sendGift then rejects.
            if (LoginUtil.isLogined()) {
                PluginBus.get().post(SendGiftBtnClickEventArgs())
                sendGift()
            } else {
                ToastCompat.makeText(context!!, "你未登录哦~", Toast.LENGTH_SHORT).show()
            }
        }
        //数量按钮
        requireView().findViewById<YYTextView>(R.id.btnAmount).setOnClickListener {
            // Does nothing without a selection. AR gifts open their own list with lock rows.
            // Otherwise the amount options are rebuilt for the selected free or paid item before
            // the shared list is shown.
            val selectedGift = mSelectGiftMaterialBean ?: return@setOnClickListener
            if (GiftConfigParser.getInstance().isArGift(selectedGift.type)) {
                curArGiftType = selectedGift.type ?: 0
                showPopupArAmountList(it)
                return@setOnClickListener
            }
            if (selectedGift is GiftConfigParser.FreeGiftConfigItem) {
                val isPrepaid = mSelectGiftMaterialBean is GiftConfigParser.PrePaidGiftConfigItem
                mGiftAmountApdapter.setCurrentFreeGiftAmount(selectedGift.num, selectedGift.grade,
                    selectedGift.type, selectedGift.business, isPrepaid)
            } else if (selectedGift is GiftConfigParser.PaidGiftConfigItem) {
                mGiftAmountApdapter.setCurrentPaidGiftAmount(selectedGift.grade, selectedGift.type, selectedGift.isBig)
            }
            showPopupAmountList(it)
        }
        //礼物类型切换
        requireView().findViewById<RadioGroup>(R.id.rgTablebar).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.gift_radbtn) {//礼物选择
                // Each branch first saves the outgoing tab's selection into that tab's slot, if
                // there is one, and then restores the incoming tab's slot. Example: leaving the
                // backpack with item P while gift G is saved stores P in mSelectPackage and makes
                // G active. If the incoming slot is null, the current item stays active.
                mSelectPackage = if (mCurrentTab == PACKAGE_TYPE && mSelectGiftMaterialBean != null) mSelectGiftMaterialBean else mSelectPackage
                mSelectPrivilegeGift = if (mCurrentTab == PRIVILEGE_GIFT && mSelectGiftMaterialBean != null) mSelectGiftMaterialBean else mSelectPrivilegeGift
                mSelectGiftMaterialBean = if (mSelectGift != null) mSelectGift else mSelectGiftMaterialBean
                mCurrentTab = GIFT_TYPE
                // refreshPage returns the page count or null; the indicator is shown only for more
                // than one page.
                val mGiftsAdapterCount = mViewPagerAdapter?.refreshPage(false)
                if (mGiftsAdapterCount != null) {
                    refreshCircleIndicator(mCurrentTab, mGiftsAdapterCount > 1)
                }
                // Each tab switch resets the amount to 1 and recomputes the button from the
                // restored item.
                mGiftAmountApdapter.setCurrentAmount(1)
                mSelectGiftMaterialBean?.let { setAmountButtonStatus(it) }
                isSelectLevelGiftDesc(mSelectGiftMaterialBean?.type ?: 0)
                // true makes the pager jump to the page of the last sent gift rather than the last
                // selected one (see goLastGiftPager).
                goLastGiftPager(true)

                requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.INVISIBLE
                requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.INVISIBLE
                // The empty-state area shared by backpack and privilege tabs never applies to the
                // gift tab.
                if (requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility == View.VISIBLE) {
                    requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE
                }
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).visibility = View.VISIBLE
            } else if (checkedId == R.id.privilege_radbtn) { //特权
                // Privilege branch: it saves the gift and backpack selections and restores the
                // saved privilege gift, if any.
                mSelectGift = if (mCurrentTab == GIFT_TYPE && mSelectGiftMaterialBean != null) mSelectGiftMaterialBean else mSelectGift
                mSelectPackage = if (mCurrentTab == PACKAGE_TYPE && mSelectGiftMaterialBean != null) mSelectGiftMaterialBean else mSelectPackage
                mSelectGiftMaterialBean = if (mSelectPrivilegeGift != null) mSelectPrivilegeGift else mSelectGiftMaterialBean
                mCurrentTab = PRIVILEGE_GIFT
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).visibility = View.INVISIBLE
                requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.INVISIBLE
                // The description strip is hidden until a privilege gift has been chosen on an
                // earlier visit.
                if (mSelectPrivilegeGift == null) {
                    isSelectLevelGiftDesc(0)
                } else {
                    isSelectLevelGiftDesc(mSelectGiftMaterialBean?.type ?: 0)
                }
                // The empty area is shown first and hidden again only when an adapter already
                // exists or showPrivilegeData finds data.
                requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.VISIBLE
                mGiftAmountApdapter.setCurrentAmount(1)
                mSelectGiftMaterialBean?.let { setAmountButtonStatus(it) }
                updateAmountButton()
                requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).visibility = View.INVISIBLE
                // On later visits the existing adapter is reused: it is refreshed and the pager
                // jumps to the last selected privilege page (false means the selection record, not
                // the send record).
                if (mPrivilegeAdapter != null) {
                    requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE
                    requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.VISIBLE
                    val count = mPrivilegeAdapter?.refreshPage(false)
                    if (count != null) {
                        refreshCircleIndicator(mCurrentTab, count > 1)
                    }
                    goLastPrivilegePager(false)
                    return@setOnCheckedChangeListener
                }
                // First visit: showPrivilegeData builds the adapter from the manager's privilege
                // list, or leaves the empty area shown.
                showPrivilegeData()
            } else if (checkedId == R.id.package_radbtn) { //背包
                // Backpack branch: it saves the gift and privilege selections and restores the
                // saved backpack item, if any.
                mSelectGift = if (mCurrentTab == GIFT_TYPE && mSelectGiftMaterialBean != null) mSelectGiftMaterialBean else mSelectGift
                mSelectPrivilegeGift = if (mCurrentTab == PRIVILEGE_GIFT && mSelectGiftMaterialBean != null) mSelectGiftMaterialBean else mSelectPrivilegeGift
                mSelectGiftMaterialBean = if (mSelectPackage != null) mSelectPackage else mSelectGiftMaterialBean
                mCurrentTab = PACKAGE_TYPE
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).visibility = View.INVISIBLE
                requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.INVISIBLE
                if (mSelectPackage == null) {
                    isSelectLevelGiftDesc(0)
                } else {
                    isSelectLevelGiftDesc(mSelectGiftMaterialBean?.type ?: 0)
                }
                requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.VISIBLE
                mGiftAmountApdapter.setCurrentAmount(1)
                mSelectGiftMaterialBean?.let { setAmountButtonStatus(it) }
                updateAmountButton()
                // When offline, the empty area stays visible and no backpack query is made.
                if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().appContext)) {
                    ToastCompat.makeText(context!!, "网络异常", Toast.LENGTH_SHORT).show()
                    return@setOnCheckedChangeListener
                }
                requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).visibility = View.INVISIBLE
                // With no backpack data yet, one queryFreeGift is started, and
                // mIsRequestingPackage prevents repeat queries on repeated tab taps. The branch
                // returns without building a pager; the page appears later through
                // showPackageData.
                if (Middleware2OPGiftMgr.instances.getGiftsData(mCurrentTab).isEmpty()) {
                    if (!mIsRequestingPackage) {
                        mIsRequestingPackage = true
                        ICoreManagerBase.getCore(IGiftCore::class.java).queryFreeGift()
                    }
                    return@setOnCheckedChangeListener
                }
                // On later visits the existing backpack adapter is reused and the pager jumps to
                // the last selected backpack page.
                if (mPakagerAdapter != null) {
                    requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE
                    requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.VISIBLE
                    val pageSizeCount = mPakagerAdapter?.refreshPage(false)
                    if (pageSizeCount != null) {
                        refreshCircleIndicator(mCurrentTab, pageSizeCount > 1)
                    }
                    goLastPackagePager(false)
                    return@setOnCheckedChangeListener
                }
                showPackageData()
            }
        }
        //半透明空白部分点击
        requireView().findViewById<View>(R.id.top_space).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun initLiveData() {
        viewModel.mARGiftInfoLiveData.observe(this, Observer<ARGiftInfo> {
            val type = curArGiftType
            // AR lock info is applied only when its type matches curArGiftType, the gift currently
            // awaited.
            if (it != null && type == it.type) {
                //保存礼物类型、锁等级和当前等级礼物数
                mARGiftAmountApdapter.setArGiftInfo(it.type, it.level, it.curLevelGiftSetNum)
            }
        })
        viewModel.mUpDataPackageDataLiveData.observe(this, Observer {
            // Only a true signal rebuilds the backpack page; false or null is ignored.
            if (it == true) {
                showPackageData()
            }
        })
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onUserPacketPropChangeNotify(busEventArgs: IGiftClient_onUserPacketPropChangeNotify_EventArgs) {
        ICoreManagerBase.getCore(IGiftCore::class.java).queryFreeGift()
        mIsRequestingPackage = true
    }

    /**
     * Builds a new privilege adapter on every call while the privilege tab is active; it does
     * nothing on other tabs. An empty list clears the selection and leaves the empty area shown.
     */
    private fun showPrivilegeData() {
        if (mCurrentTab != PRIVILEGE_GIFT) return
        mGiftAmountApdapter.setCurrentAmount(1)
        val paidGiftData = Middleware2OPGiftMgr.instances.getGiftsData(mCurrentTab)
        if (paidGiftData.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE
            requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.VISIBLE
            // Privilege adapters always use id 0; only backpack adapters get a changing id.
            mPrivilegeAdapter = OPViewPagerAdapter(childFragmentManager, PRIVILEGE_GIFT, 0)
            mPrivilegeAdapter?.onGiftSelectCallBack { item, pageIndex -> onSelect(item, pageIndex) }
            requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).adapter = mPrivilegeAdapter
            requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById(R.id.privilege_selector_viewpager))
            val count = mPrivilegeAdapter?.refreshPage(false)
            if (count != null) {
                refreshCircleIndicator(mCurrentTab, count > 1)
            }
            // true makes the pager jump to the page of the last sent privilege gift.
            goLastPrivilegePager(true)
        } else {
            onSelect(null, 0)
            if (requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility == View.GONE) {
                requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.VISIBLE
            }
            requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).visibility = View.INVISIBLE
        }
    }

    /**
     * True while a backpack query started by this component is awaiting its result. It is set by
     * the tab listener and onUserPacketPropChangeNotify, and cleared on every path through
     * showPackageData.
     */
    private var mIsRequestingPackage = false

    private fun showPackageData() {
        // Only acts while the package tab is showing. Every path clears the in-flight
        // flag.
        if (mCurrentTab != PACKAGE_TYPE) {
            mIsRequestingPackage = false
            return
        }
        // The backpack page is built from the gift container's free-gift list, copied into a new
        // list.
        val giftsCount = ArrayList<GiftConfigItemBase>()
        val giftContainer = CoreFactory.getCore(IGiftCore::class.java).getGiftContainer()
        giftContainer.run {
            giftsCount.addAll(freeGift)
        }
        mGiftAmountApdapter.setCurrentAmount(1)
        if (giftsCount.isNotEmpty()) {
            // The first adapter gets id 0, and each rebuild that replaces an existing adapter
            // passes 1, 2, and so on, so every replacement has a distinct id.
            if (mPakagerAdapter != null) mPackageAadapterId++
            requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.GONE
            mPakagerAdapter = OPViewPagerAdapter(childFragmentManager, PACKAGE_TYPE, mPackageAadapterId)
            mPakagerAdapter?.onGiftSelectCallBack { item, pageIndex -> onSelect(item, pageIndex) }
            requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).adapter = mPakagerAdapter
            requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById(R.id.package_selector_viewpager))
            val count = mPakagerAdapter?.refreshPage(false)
            if (count != null) {
                refreshCircleIndicator(mCurrentTab, count > 1)
            }
            // After a rebuild the pager jumps to the page of the last sent backpack item.
            goLastPackagePager(true)
        } else {
            // Empty backpack: the selection is cleared. The empty page and amount text are set
            // only if the empty area is not already visible.
            onSelect(null, 0)
            if (mCurrentTab == PACKAGE_TYPE) {
                if (requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility != View.VISIBLE) {
                    //背包为空时显示空页面
                    updateAmountButton()
                    requireView().findViewById<RelativeLayout>(R.id.package_empty_are).visibility = View.VISIBLE
                    requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).visibility = View.GONE
                }
            }
        }
        mIsRequestingPackage = false
    }

    /**
     * Moves the gift pager to the page that holds a recorded position. isSetCount true prefers the
     * last sent gift, false the last selected one. Nothing happens if no recorder exists.
     */
    private fun goLastGiftPager(isSetCount: Boolean) {
        val mGiftSelectRecorder = Middleware2OPGiftMgr.instances.mGiftSelectRecorder
        var mIsSetCount = isSetCount
        // While an assigned gift is active, the selection record is always used, whatever the
        // caller asked for.
        if (Middleware2OPGiftMgr.instances.isAssignGift) {
            mIsSetCount = !Middleware2OPGiftMgr.instances.isAssignGift
        }
        if (mGiftSelectRecorder != null) {
            MLog.info(TAG, mGiftSelectRecorder.toString())
            // A send record at page 0, position 0 counts as nothing sent yet, so the selection
            // record is used instead.
            if (mIsSetCount && mGiftSelectRecorder.lastSendPageIndex == 0 && mGiftSelectRecorder.lastSendPosition == 0) {
                mIsSetCount = false
            }
            val lastPagerCount = if (mIsSetCount) {
                mGiftSelectRecorder.lastSendPagerCount
            } else {
                mGiftSelectRecorder.lastSelectPagerCount
            }
            val lastPagerIndex = if (mIsSetCount) {
                mGiftSelectRecorder.lastSendPageIndex
            } else {
                mGiftSelectRecorder.lastSelectIndex
            }
            val lastGiftPosition = if (mIsSetCount) {
                mGiftSelectRecorder.lastSendPosition
            } else {
                mGiftSelectRecorder.lastSelectPosition
            }
            // Converts the record to a 1-based overall index and then to a pager page of 8 cells.
            // Example: page index 1, 8 per page, position 3 gives 1*8+3+1 = 12, and ceil(12/8) - 1
            // = 1, the second page.
            val lastFinalPostion = lastPagerIndex * lastPagerCount + lastGiftPosition + 1
            // Any failure while moving the pager, including a bad page number, is logged with the
            // three record values and swallowed.
            try {
                mViewPagerAdapter?.notifyDataSetChanged()
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).currentItem = ceil(lastFinalPostion / 8.toDouble()).toInt() - 1
            } catch (e: Throwable) {
                MLog.error(TAG, "goLastGiftPager error =$e,lastPagerCount=$lastPagerCount,lastPagerIndex=$lastPagerIndex,lastPosition=$lastGiftPosition")
            }
        }
    }

    /**
     * Same page calculation as goLastGiftPager, applied to the backpack recorder, but without
     * assign handling, the page-0 fallback or a try/catch.
     */
    private fun goLastPackagePager(isSetCount: Boolean) {
        val mPackageRecorder = Middleware2OPGiftMgr.instances.mPackageRecorder
        if (mPackageRecorder != null) {
            val lastPagerCount = if (isSetCount) {
                mPackageRecorder.lastSendPagerCount
            } else {
                mPackageRecorder.lastSelectPagerCount
            }
            val lastPagerIndex = if (isSetCount) {
                mPackageRecorder.lastSendPageIndex
            } else {
                mPackageRecorder.lastSelectIndex
            }
            val lastGiftPosition = if (isSetCount) {
                mPackageRecorder.lastSendPosition
            } else {
                mPackageRecorder.lastSelectPosition
            }
            val lastFinalPostion = lastPagerIndex * lastPagerCount + lastGiftPosition + 1
            requireView().findViewById<ViewPager>(R.id.package_selector_viewpager).currentItem = ceil(lastFinalPostion / 8.toDouble()).toInt() - 1
        }
    }

    /**
     * Same page calculation again, for the privilege recorder and pager.
     */
    private fun goLastPrivilegePager(isSetCount: Boolean) {
        val mPrivilegeRecorder = Middleware2OPGiftMgr.instances.mPrivilegeRecorder
        if (mPrivilegeRecorder != null) {
            val lastPagerCount = if (isSetCount) {
                mPrivilegeRecorder.lastSendPagerCount
            } else {
                mPrivilegeRecorder.lastSelectPagerCount
            }
            val lastPagerIndex = if (isSetCount) {
                mPrivilegeRecorder.lastSendPageIndex
            } else {
                mPrivilegeRecorder.lastSelectIndex
            }
            val lastGiftPosition = if (isSetCount) {
                mPrivilegeRecorder.lastSendPosition
            } else {
                mPrivilegeRecorder.lastSelectPosition
            }
            val lastFinalPostion = lastPagerIndex * lastPagerCount + lastGiftPosition + 1
            requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager).currentItem = ceil(lastFinalPostion / 8.toDouble()).toInt() - 1
        }
    }

    /**
     * One indicator is shared by all three pagers. It is shown only when isShow is true and
     * rebound to the pager of the given tab; any tab value other than gift or privilege selects
     * the backpack pager.
     */
    private fun refreshCircleIndicator(index: Int, isShow: Boolean) {
        requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        when (index) {
            GIFT_TYPE -> {
                requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager)?.run {
                    requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById(R.id.gift_selector_viewpager))
                }
            }
            PRIVILEGE_GIFT -> {
                requireView().findViewById<ViewPager>(R.id.privilege_selector_viewpager)?.run {
                    requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById(R.id.privilege_selector_viewpager))
                }
            }
            else -> {
                requireView().findViewById<ViewPager>(R.id.package_selector_viewpager)?.run {
                    requireView().findViewById<HeyTapCircleIndicator>(R.id.gift_selector_viewpager_indicator).setViewPager(requireView().findViewById(R.id.package_selector_viewpager))
                }
            }
        }
    }


    /**
     * Handles a selection from the active tab's pager, or a clear when item is null. It clears the
     * highlight on every other page, starts an AR lock query when needed, then updates the amount
     * button, notifies listeners and refreshes the description.
     */
    private fun onSelect(item: GiftConfigItemBase?, pageIndex: Int) {
        mSelectGiftMaterialBean = item
        // A null item only clears the active selection; the amount button and description stay as
        // they are.
        if (item == null) return
        val adapter = when (mCurrentTab) {
            GIFT_TYPE -> mViewPagerAdapter
            PACKAGE_TYPE -> mPakagerAdapter
            PRIVILEGE_GIFT -> mPrivilegeAdapter
            else -> mPakagerAdapter
        }
        // Throws NullPointerException if the active tab's adapter has not been created. Only pages
        // whose key differs from pageIndex are cleared, so the tapped page keeps its highlight.
        val holder = (adapter?.fragments ?: throw NullPointerException())
        (0 until holder.size())
            .map { holder.keyAt(it) }
            .filter { it != pageIndex }
            .forEach { (holder[it] as HeyTapGiftPageViewFragment).setSelect(null) }
        // For AR gifts the adapter first gets level 1 with no gifts as a default. The real lock
        // level arrives later through mARGiftInfoLiveData and is applied only if this type is
        // still awaited.
        val isAr = GiftConfigParser.getInstance().isArGift(item.type)
        if (isAr) {
            val chId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
            mARGiftAmountApdapter.apply {
                //先设置默认等级，后续查询结果再更新
                setArGiftInfo(item.type, 1, 0)
                curArGiftType = item.type
            }
            ICoreManagerBase.getCore(IArGiftCore::class.java).queryArGiftLockStatus(chId, item.type)//查询锁等级
        }
        // Amount button before notification and description, so listeners and the description see
        // the already updated amount state.
        setAmountButtonStatus(item)
        onGiftSelectedNotify(item)
        isSelectLevelGiftDesc(item.type)
    }

    /**
     * Fills or hides the description strip under the pager for a gift type. Every path returns
     * false. Privilege gifts and the backpack tab hide it; combo, turntable and balloon businesses
     * get their own text; any other type shows only a weekly-star header.
     */
    private fun isSelectLevelGiftDesc(etype: Int): Boolean {
        levelGiftDescClick?.visibility = View.GONE
        val configBean = GiftConfigParser.getInstance().getGiftConfigBeanById(etype)
        //特权礼物不需要显示礼物描述
        if (configBean != null) {
            // A type found in the privilege list hides the strip on every tab.
            if (Middleware2OPGiftMgr.instances.privilegeDataList.get(configBean.giftid) != null) {
                requireView().findViewById<LinearLayout>(R.id.effectGiftContainer).visibility = View.GONE
                levelGiftDescClick?.visibility = View.GONE
                return false
            }
        }
        //背包礼物不需要展示礼物描述
        if (mCurrentTab == PACKAGE_TYPE) {
            requireView().findViewById<LinearLayout>(R.id.effectGiftContainer).visibility = View.GONE
            levelGiftDescClick?.visibility = View.GONE
            return false
        }
        // Combo gifts show an optional weekly-star header followed by the description for the
        // current selection's type; the click link stays hidden.
        if (configBean != null && configBean.business == ComboEffectGiftType) {
            requireView().findViewById<LinearLayout>(R.id.effectGiftContainer)?.apply {
                visibility = View.VISIBLE
            }
            levelGiftDescClick?.visibility = View.GONE
            val sp: SpannableStringBuilder
            // The anchor nickname for this gift id; an empty result means no header is shown.
            val anchor = ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).weekWinnerAnchorNickByGiftId(etype)
            if (anchor.isNotEmpty()) { //上一周周星主播存在
                val weekAnchor = "上周周星礼物由   $anchor   主播冠名\n"
                sp = SpannableStringBuilder(weekAnchor + Middleware2OPGiftMgr.instances.getGiftDescInfo(mSelectGiftMaterialBean?.type ?: 0))
                // Example: for nickname A the header is the fixed prefix plus A plus the suffix.
                // The whole header gets the white span, then indexOf finds A and overrides just
                // those characters with the nickname color.
                val start = sp.indexOf(anchor)
                sp.setSpan(ForegroundColorSpan(textColor), 0, weekAnchor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(ForegroundColorSpan(nickColor), start, start + anchor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                sp = SpannableStringBuilder(Middleware2OPGiftMgr.instances.getGiftDescInfo(mSelectGiftMaterialBean?.type ?: 0))
            }
            levelGiftDesc?.text = sp
        } else if (configBean != null && configBean.business == GiftTypeTurntable
            && ICoreManagerBase.getCore(ITurntableCore::class.java).getTurntableEnterIconUrl().isNotEmpty()) { //幸运星Go转盘入口资源图不为空时才展示转盘描述
            val anchor = ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).weekWinnerAnchorNickByGiftId(etype)
            var weekAnchor = ""
            if (anchor.isNotEmpty()) {
                weekAnchor = "上周周星礼物由   $anchor   主播冠名\n"
            }
            // Both counts default to 1 when the key is missing; they are null if the config has no
            // attribute object.
            val attr6 = configBean.attribute?.optInt("attr6", 1)
            val attr7 = configBean.attribute?.optInt("attr7", 1)
            // Example: attr6 = 10 and attr7 = 2 fill the two %d slots with 10 and 2, after the
            // optional header and around the gift name.
            val msg = String.format("%s每送出%d个%s，可以获得%d个幸运星，幸运星可用于参与活动", weekAnchor, attr6, configBean.name, attr7)
            val sp = SpannableStringBuilder(msg)
            //设置主播昵称颜色
            if (anchor.isNotEmpty()) {
                val start = sp.indexOf(anchor)
                sp.setSpan(ForegroundColorSpan(textColor), 0, weekAnchor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(ForegroundColorSpan(nickColor), start, start + anchor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            levelGiftDescClick?.apply {
                movementMethod = LinkMovementMethod.getInstance()
                visibility = View.VISIBLE
                text = GIFT_DESC_CLICK
                // The link closes this dialog before asking, over RxBus, for the turntable to
                // open.
                setOnClickListener {
                    dismissAllowingStateLoss()
                    RxBus.getDefault().post(TurntableComponentOpen(true))
                }
            }
            levelGiftDesc?.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = sp
            }
            requireView().findViewById<LinearLayout>(R.id.effectGiftContainer).visibility = View.VISIBLE
            return false
        } else if (configBean != null && configBean.business == PlayBalloonsBusiness) {
            val anchor = ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).weekWinnerAnchorNickByGiftId(etype)
            var weekAnchor = ""
            if (anchor.isNotEmpty()) { //上一周周星主播存在
                weekAnchor = "上周周星礼物由   $anchor   主播冠名"
            }
            val sp: SpannableStringBuilder = SpannableStringBuilder("")
            sp.append(weekAnchor)
            //设置主播昵称颜色
            if (anchor.isNotEmpty()) {
                val start = sp.indexOf(anchor)
                sp.setSpan(ForegroundColorSpan(textColor), 0, weekAnchor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(ForegroundColorSpan(nickColor), start, start + anchor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            //打气球功能的开关
            val list = OPLiveConfigModel.requestConfigFromCache(ExtensionConfig::class.java)
            // The switch is on if any cached extension config entry has showType 6; a missing
            // cache means off.
            val openDescribe = list?.any { it.showType == 6 } ?: false
            MLog.info(TAG, "play balloons open = $openDescribe")
            if (openDescribe) {//增加描述
                val attr2 = configBean.attribute?.optInt("attr2", 1) //赠送次数
                val attr3 = configBean.attribute?.optInt("attr3", 1) //获得游戏次数
                // A line break is added only when a header is already in the builder.
                if (sp.isNotEmpty()) sp.append("\n")
                sp.append("赠送${attr2}个${configBean.name}可获得${attr3}次打气球机会")
            }
            // The strip is shown if either the header or the description produced text; the click
            // link appears only with the description.
            if (sp.isNotEmpty()) {
                if (openDescribe) {
                    levelGiftDescClick?.apply {
                        movementMethod = LinkMovementMethod.getInstance()
                        visibility = View.VISIBLE
                        text = GIFT_DESC_CLICK
                        setOnClickListener {
                            // Opens playBalloonsUrl in the in-app web view and then closes the
                            // dialog.
                            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                                .toJSSupportedWebViewStateBarBlack(activity, playBalloonsUrl, false)
                            dismissAllowingStateLoss()
                        }
                    }
                }
                levelGiftDesc?.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                    text = sp
                }
                requireView().findViewById<LinearLayout>(R.id.effectGiftContainer).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.effectGiftContainer).visibility = View.GONE
            }
        } else {
            // Default branch: the strip appears only when a weekly-star anchor exists, with the
            // whole text white except the nickname.
            val anchor = ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java).weekWinnerAnchorNickByGiftId(etype)
            if (anchor.isNotEmpty()) {
                val sp = SpannableStringBuilder("上周周星礼物由   $anchor   主播冠名")
                val start = sp.indexOf(anchor)
                sp.setSpan(ForegroundColorSpan(textColor), 0, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                sp.setSpan(ForegroundColorSpan(nickColor), start, start + anchor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                levelGiftDesc?.text = sp
                requireView().findViewById<LinearLayout>(R.id.effectGiftContainer).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.effectGiftContainer)?.run {
                    visibility = View.GONE
                }
                levelGiftDescClick?.visibility = View.GONE
            }
        }
        // Reached after the combo, balloon and default branches; like every other exit it returns
        // false.
        return false
    }

    /**
     * 通知礼物已选中
     *
     * @param giftItem
     */
    private fun onGiftSelectedNotify(giftItem: GiftConfigItemBase) {
        // Broadcasts the newly selected item on RxBus to listeners outside this dialog.
        RxBus.getDefault().post(IGiftUIListener_onGiftUISelected_EventArgs(giftItem))
    }

    /**
     * Builds a fresh list popup for normal amounts each time. showAtLocation only uses the
     * anchor's window and places the popup 21 dp from the right and 52 dp from the bottom of that
     * window.
     */
    private fun showPopupAmountList(targetView: View) {
        val anchorView = targetView.parent as ViewGroup
        mAmountListView = activity?.layoutInflater?.inflate(R.layout.op_gift_link_amount_list, null) as ListView

        mAmountListView.adapter = mGiftAmountApdapter
        mAmountListView.setOnItemClickListener { _, _, pos, _ ->
            mAmountListPopupView.dismiss()
            mGiftAmountApdapter.getAmount(pos)?.let { am ->
                mGiftAmountApdapter.setCurrentAmount(am)
                updateAmountButton()
            }
        }
        mAmountListPopupView = PopupWindow(activity)
        mAmountListPopupView.apply {
            contentView = mAmountListView
            // A non-null background together with outside-touchable and focusable lets taps
            // outside close the popup.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isFocusable = true
            width = ResolutionUtils.convertDpToPixel(120f, BasicConfig.getInstance().appContext).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val offsetY = ResolutionUtils.convertDpToPixel(52f, BasicConfig.getInstance().appContext)
        val offsetX = ResolutionUtils.convertDpToPixel(21f, BasicConfig.getInstance().appContext)
        mAmountListPopupView.showAtLocation(anchorView, Gravity.BOTTOM or Gravity.RIGHT, offsetX.toInt(), offsetY.toInt())
    }


    /**
     * Same placement as the normal list, but 124 dp wide and 17 dp from the right, backed by the
     * AR adapter.
     */
    private fun showPopupArAmountList(targetView: View) {
        val anchorView = targetView.parent as ViewGroup
        mArAmountListView = activity!!.layoutInflater.inflate(R.layout.op_gift_link_amount_list, null) as ListView

        mArAmountListView.adapter = mARGiftAmountApdapter
        mArAmountListView.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                toArGiftLockWeb()
                dismissPopupArAmountList()
            } else {
                // Locked rows open the lock page and keep the list open. Unlocked rows with amount
                // 0 only close the list.
                val isLock = mARGiftAmountApdapter.getLockState(position)
                if (!isLock) {//未锁定设置
                    val amount = mARGiftAmountApdapter.getAmount(position)
                    if (amount != 0) {
                        mARGiftAmountApdapter.setCurrentAmount(amount)
                        // The button text is written directly here instead of through
                        // updateAmountButton; the result is the same for an AR selection.
                        requireView().findViewById<YYTextView>(R.id.btnAmount).text = "$amount"
                    }
                    dismissPopupArAmountList()
                } else {//打开锁定页面,不关闭
                    toArGiftLockWeb()
                }
            }
        }

        mArAmountListPopupView = PopupWindow(activity)
        mArAmountListPopupView.apply {
            contentView = mArAmountListView
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isFocusable = true
            width = ResolutionUtils.convertDpToPixel(124f, BasicConfig.getInstance().appContext).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val offsetY = ResolutionUtils.convertDpToPixel(52f, BasicConfig.getInstance().appContext)
        val offsetX = ResolutionUtils.convertDpToPixel(17f, BasicConfig.getInstance().appContext)
        mArAmountListPopupView.showAtLocation(anchorView, Gravity.BOTTOM or Gravity.RIGHT, offsetX.toInt(), offsetY.toInt())
    }


    /**
     * For an AR selection the AR adapter's amount is shown; otherwise the normal adapter's. With
     * no selection the normal amount is used.
     */
    private fun updateAmountButton() {
        var maxAmout = mGiftAmountApdapter.currentAmount
        val selectGift = mSelectGiftMaterialBean
        if (selectGift != null && GiftConfigParser.getInstance().isArGift(selectGift.type)) {
            maxAmout = mARGiftAmountApdapter.currentAmount
        }
        requireView().findViewById<YYTextView>(R.id.btnAmount).text = "$maxAmout"
    }

    private fun dismissPopupArAmountList() {
        // Only dismisses when showing, so calling it on an already closed list is harmless.
        if (mArAmountListPopupView.isShowing) {
            mArAmountListPopupView.dismiss()
        }
    }

    private fun toArGiftLockWeb() {
        // Opens the AR lock description page in the in-app web view; the dialog stays open.
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
            .toJSSupportedWebViewStateBarBlack(activity, UriProvider.OPPO_AR_GIFT_DESC, false)
    }

    /**
     * The branches are checked in this order, so an item that matches an earlier class never
     * reaches a later one. The adapter setters return true when the amount may not be changed, and
     * that value is inverted into the button's clickability.
     */
    private fun setAmountButtonStatus(giftItem: GiftConfigItemBase) {
        if (giftItem is GiftConfigParser.FolwerFreeGiftConfigItem) {
            mGiftAmountApdapter.setCantSelectGiftAmount()
            requireView().findViewById<YYTextView>(R.id.btnAmount).isClickable = false
        } else if (giftItem is GiftConfigParser.FreeGiftConfigItem) {
            val isPrepaid = giftItem is GiftConfigParser.PrePaidGiftConfigItem
            val isNotClick = mGiftAmountApdapter.setCurrentFreeGiftAmount(giftItem.num, giftItem.grade,
                giftItem.type, giftItem.business, isPrepaid)
            requireView().findViewById<YYTextView>(R.id.btnAmount).isClickable = !isNotClick
        } else if (giftItem is GiftConfigParser.PaidGiftConfigItem) {
            val isNotClick = mGiftAmountApdapter.setCurrentPaidGiftAmount(giftItem.grade, giftItem.type, giftItem.isBig)
            requireView().findViewById<YYTextView>(R.id.btnAmount).isClickable = !isNotClick
        }
        // Always refreshes the button text, even for items matching no branch.
        updateAmountButton()
    }

    /**
     * Checks that someone holds the top mic and that something is selected. AR gifts must not be
     * explicitly refused for this anchor. Then it hands the item and the right amount to
     * doSendGift.
     */
    private fun sendGift() {
        val curChId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // A top mic id of 0 is treated as nobody on the mic, so nothing is sent.
        if (curChId == 0L) {
            ToastCompat.makeText(context!!, "当前麦序没有人", Toast.LENGTH_SHORT).show()
            return
        }
        //校验数据
        if (mSelectGiftMaterialBean == null) {
            MLog.info(TAG, "selected gift is null")
            Toast.makeText(context, "暂无礼物可送", Toast.LENGTH_SHORT).show()
            return
        }
        if (GiftConfigParser.getInstance().isArGift(mSelectGiftMaterialBean?.type)) {
            // Only an explicit false in the permission map blocks the send. An unknown anchor
            // (null) is allowed, and a new lock query is made only on refusal.
            val isPermitted = viewModel.anchorPermittedMap[curChId]
            if (isPermitted != null && viewModel.anchorPermittedMap[curChId] == false) {
                //重新查询当前礼物的锁状态
                ICoreManagerBase.getCore(IArGiftCore::class.java).queryArGiftLockStatus(curChId, mSelectGiftMaterialBean?.type ?: 0)
                Toast.makeText(BasicConfig.getInstance().appContext, "当前主播设备或版本不支持播放特效，赠送失败", Toast.LENGTH_SHORT).show()
                // The send position is recorded even though the gift was refused, so the next
                // opening returns to this page.
                Middleware2OPGiftMgr.instances.mGiftSelectRecorder?.recordSendPosition()
                return
            }
            // AR gifts send the AR adapter's amount; everything else uses the normal adapter's.
            doSendGift(curChId, mSelectGiftMaterialBean!!, mARGiftAmountApdapter.currentAmount)
        } else {
            doSendGift(curChId, mSelectGiftMaterialBean!!, mGiftAmountApdapter.currentAmount)
        }
    }

    /**
     * Reports the click and posts the combo event first, whatever happens next. Paid items are
     * sent from the gift tab or, after a privilege check, from the privilege tab. All other items
     * go out as free (backpack) gifts.
     */
    private fun doSendGift(toUid: Long, giftItem: GiftConfigItemBase, amount: Int) {
        OPHiidoReport.reportClickSendGift()
        PluginBus.get().post(buildGiftComboSendEvent(giftItem, amount))
        if (giftItem is GiftConfigParser.PaidGiftConfigItem) {
            // Paid gifts always use group 1.
            val paidGiftType = 1
            OPDataReport.reportSendGift(giftItem.type, amount, giftItem.price, false)
            if (mCurrentTab == GIFT_TYPE) {
                sendPaidGift(giftItem.type, toUid, amount, paidGiftType)
                Middleware2OPGiftMgr.instances.mGiftSelectRecorder?.recordSendPosition()
                dismissAllowingStateLoss()
            } else if (mCurrentTab == PRIVILEGE_GIFT) {
                // With no privilege info, nothing is sent and no toast is shown.
                val curPrivilegeSelectGift = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).getUserPrivilegeInfo()
                if (curPrivilegeSelectGift != null) {
                    curPrivilegeSelectGift.apply {
                        // An empty authority text means the user's privilege level allows this
                        // gift. Any other text is shown as a toast and the dialog stays open.
                        val tip = GiftSendAuthorityController.getAuthorityDescription(giftItem.type, level)
                        if (tip.isEmpty()) {
                            sendPaidGift(giftItem.type, toUid, amount, paidGiftType)
                            Middleware2OPGiftMgr.instances.mPrivilegeRecorder?.recordSendPosition()
                            dismissAllowingStateLoss()
                        } else {
                            ToastCompat.makeText(context!!, tip, Toast.LENGTH_SHORT).run {
                                // Moves the toast up by 4 dp in pixels; for example, at density 3
                                // it rises 12 px.
                                setGravity(gravity, xOffset, yOffset - (4f * Resources.getSystem().displayMetrics.density).toInt())
                                show()
                            }
                        }
                    }
                }
            }
        } else {
            // Free and backpack path: prepaid items report their price, all others report 0. The
            // combo extend cache is cleared before an empty extension map is sent with the gift.
            val sendGiftExtend: MutableMap<String, String> = LinkedHashMap()
            var price = 0
            if (giftItem is GiftConfigParser.PrePaidGiftConfigItem) {
                price = giftItem.price
            }
            OPDataReport.reportSendGift(giftItem.type, amount, price, false)
            mGiftCore.setExtendCacheForCombo(null)
            mGiftCore.sendFreeGift(giftItem.type, toUid, amount, sendGiftExtend)
            // Records the position on the backpack recorder, regardless of which tab the item came
            // from.
            Middleware2OPGiftMgr.instances.mPackageRecorder?.recordSendPosition()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Sends a paid gift, then stores an empty extension map as the combo cache.
     */
    private fun sendPaidGift(type: Int, toUid: Long, amount: Int, paidgroup: Int) {
        val sendGiftExtend: MutableMap<String, String> = LinkedHashMap()
        mGiftCore.sendGift(type, toUid, amount, paidgroup)
        mGiftCore.setExtendCacheForCombo(sendGiftExtend)
        // Saves the normal adapter's amount; init reads it back as the starting amount the next
        // time the panel is built.
        CommonPref.instance().putInt(LAST_AMOUNT_KEY, mGiftAmountApdapter.currentAmount)
    }

    private fun buildGiftComboSendEvent(giftItem: GiftConfigItemBase, number: Int): IGiftComboClient_onSend_EventArgs {
        // Wraps the item and count for the combo bus event that doSendGift posts.
        return IGiftComboClient_onSend_EventArgs(giftItem, number)
    }

    /**
     * Only for logged-in users. The context must be an Activity for this cast. The reply reaches
     * onBalanceInfo through the callback's GiftQueryEventData post.
     */
    private fun queryBalance() {
        if (LoginUtil.isLogined()) {
            MLog.info(TAG, "[queryBalance]")
            ApiBridge.getApi(YY2OPRechargeAction::class.java)?.queryBalances(context as Activity, callBackRef)
        }
    }

    /**
     * Fills the level row from the task-progress reply. The progress is current experience divided
     * by current plus remaining experience, scaled to 0–100.
     */
    private fun setUserTaskLevelInfo(taskInfo: UserGrade.QueryUserGradeResp) {
        //当前等级
        requireView().findViewById<TextView>(R.id.user_current_level).text = "当前等级：%s".format(taskInfo.gradeName)
        //当前经验
        val currentExp = taskInfo.currentExp//当前经验
        val upNextGradeExp = taskInfo.upNextGradeExp //到下一级的经验
        // Example: current 30 and remaining 70 give 30 / 100 = 0.3, so progress is 30. If both are
        // 0 the division yields NaN, which toInt turns into 0.
        val currentPosExp = currentExp * 1F / (currentExp + upNextGradeExp) * 1F //当前经验/总经验
        val progress = (currentPosExp * 100).toInt()
        requireView().findViewById<ProgressBar>(R.id.progressBar_user_level).progress = progress
        // 1 marks the top grade, and 2 shows how many crystals are still needed. Any other value
        // leaves the description text as it was.
        when (taskInfo.isTopGrade) {
            1 -> {
                //满级
                requireView().findViewById<TextView>(R.id.user_level_desc).text = "恭喜等级已满级"
            }
            2 -> {
                val requstCrystal = taskInfo.upNextGradeCrystal//送礼物可升级
                requireView().findViewById<TextView>(R.id.user_level_desc).text = "送礼 %d 水晶可升级".format(requstCrystal)
            }
        }

    }

    /**
     * Banner in the gift panel's banner slot; created in onViewCreated and destroyed in
     * onDestroyView.
     */
    private var firstRechargeController: FirstRechargeBanner? = null

    private fun initFirstRecahrgeController() {
        firstRechargeController = OPFirstRechargeBanner()
        // The 2 is passed through to the banner's init unchanged.
        firstRechargeController!!.init(activity, requireView().findViewById<HeyTapRoundRectLayout>(R.id.layout_gift_banner), 2)
    }

    private var mSceneBannerController: SceneBannerController? = null
    /**
     * The scene banner is created only when the current business id is entertainment; otherwise
     * the field stays null and onDestroyView's safe call skips it.
     */
    private fun initSceneBannerController() {
        val businessId = Temp.getCurrentBussinessId()
        if (businessId != null && "entertainment" == businessId) {
            mSceneBannerController = SceneBannerController()
            mSceneBannerController!!.init(
                activity, requireView().findViewById<HeyTapRoundRectLayout>(R.id.layout_gift_banner),
                childFragmentManager
            )
        }
    }

    /**
     * Turns a successful balance reply into a GiftQueryEventData on RxBus, which onBalanceInfo
     * handles.
     */
    private var mYY2OPQueryBalanceCallBack = object : YY2OPQueryBalanceCallBack {
        override fun onQuerySuccess(balance: Int) {
            RxBus.getDefault().post(GiftQueryEventData(balance, true))
        }
    }

    /**
     * The balance API gets only a weak reference. This field keeps a strong reference, so the
     * callback lives exactly as long as the component.
     */
    private var callBackRef = WeakReference<YY2OPQueryBalanceCallBack>(mYY2OPQueryBalanceCallBack)

    @BusEvent(sync = true)
    fun onBalanceInfo(event: GiftQueryEventData) {
        // The balance is treated as hundredths. Example: 12345 becomes 123.45 and is shown as
        // 123.45.
        var tmbalance = StringUtils.safeParseDouble(event.balance.toString()) / 100.0f
        var balanceStr = String.format("%.02f", tmbalance)
        // Text longer than 12 characters is cut to 12 and followed by an ellipsis.
        if (balanceStr.length > 12) {
            balanceStr = "${balanceStr.substring(0, 12)}..."
        }
        requireView().findViewById<TextView>(R.id.tvBlance).text = balanceStr
    }

    @BusEvent(sync = true)
    fun onSendGiftSuccess(event: IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
        // After each paid-gift response, the balance is queried again so the shown value follows
        // the spend.
        queryBalance()
    }

    @BusEvent(sync = true)
    fun onCloseGiftComoponent(event: CloseGiftComponent) {
        // Lets other components close the panel through the CloseGiftComponent bus event.
        dismissAllowingStateLoss()
    }

    private lateinit var mHeyTapGiftComponentSniperEventBinder: EventBinder<HeyTapGiftComponent>

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created only once, so repeated bind cycles reuse the same instance.
        if (!::mHeyTapGiftComponentSniperEventBinder.isInitialized) {
            mHeyTapGiftComponentSniperEventBinder = `HeyTapGiftComponent$$EventBinder`()
        }
        mHeyTapGiftComponentSniperEventBinder.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Unbinding is skipped if no bind has happened, so calling it early does not throw.
        if (::mHeyTapGiftComponentSniperEventBinder.isInitialized) {
            mHeyTapGiftComponentSniperEventBinder.unBindEvent()
        }
    }

    /**
     * Link text shown by the turntable and balloon descriptions.
     */
    private val GIFT_DESC_CLICK = "去参与"

    /**
     * Created on first access only.
     */
    internal val giftDescriptionComponent: GiftDescriptionComponent by lazy {
        GiftDescriptionComponent()
    }

}
