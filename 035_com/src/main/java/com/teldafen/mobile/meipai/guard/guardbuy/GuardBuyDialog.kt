/*
 * Shows a dialog for buying or renewing a guard package at one of two tiers, normal and exalted.
 * onCreate gets the view model and asks it to query tier configuration. onCreateView builds the
 * views from the configuration the view model already holds, and onMPGuardConf repaints the prices
 * when new configuration arrives on the event bus. Tapping a tier writes comboType into the view
 * model, and onChangeCombo then swaps the selection marker and the privilege texts. buyMPGuard
 * shows a loading dialog, starts a timeout and forwards the purchase; onBuyMPGuardRsp cancels both
 * and turns the result code into a toast, a follow-up dialog or a dismissal.
 */
package com.teldafen.mobile.meipai.guard.guardbuy

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.guard.BaseGuardDialog
import com.teldafen.mobile.meipai.guard.GuardLoadingDialog
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.teldafen.mobile.meipai.guard.protocol.event.MPBuyGuardRspEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardConfDataEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yy.mobile.util.log.KLog
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.UriProvider

import java.lang.ref.WeakReference

/**
 * @ClassName: GuardBuyDialog
 * @Description: 主播守护购买页面
 */
class GuardBuyDialog : BaseGuardDialog() {

    /**
     * Assigned in onCreateView before initView runs; every findViewById in the init methods reads
     * from it, so none of them may run before inflation.
     */
    lateinit var mRootView: View
    lateinit var mEmptyView: View

    // 普通档
    lateinit var mNormalSelected: View
    /**
     * Filled by showComboData from normalGuardConf; mNormalSelected is the marker that
     * onChangeCombo shows or hides.
     */
    lateinit var mNormalName: TextView
    lateinit var mNormalPrice: TextView
    lateinit var mNormalTime: TextView

    // 尊享档
    lateinit var mExaltedSelected: View
    /**
     * Exalted-tier counterparts, filled from exaltedGuardConf.
     */
    lateinit var mExaltedName: TextView
    lateinit var mExaltedPrice: TextView
    lateinit var mExaltedTime: TextView

    // 特权
    lateinit var mGuardPrivilegeView: PrivilegeView // 守护特权
    /**
     * Both privilege slots are shared by the two tiers; onChangeCombo rebinds them to one of the
     * four PrivilegeData values below.
     */
    lateinit var mBannerPrivilegeView: PrivilegeView  // 尊享特权

    /**
     * Created in onCreate, so it exists before initView reads comboType, the tier configs and
     * myGuardInfo from it.
     */
    lateinit var mViewModel: GuardBuyDialogViewModel

    // 底部购买
    lateinit var mBuyLayout: View
    /**
     * Only one of the buy and renew layouts is made visible, chosen in initBottomItem.
     */
    lateinit var mBuyBtn: TextView

    // 底部续费
    lateinit var mRenewLayout: View
    lateinit var mRenewBtn: View
    /**
     * Holds the formatted expiry text, which is set only when guard info is present.
     */
    lateinit var mExpireTime: TextView

    // loading
    var mLoadingDialog: GuardLoadingDialog? = null

    /**
     * Bound to the main looper, so the timeout runnable touches the UI on the main thread.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Timeout in milliseconds, i.e. 15 seconds before the loading dialog is given up.
     */
    val TIMEOUT_LIMIT = 15000L

    /**
     * Acts only while a loading dialog is still showing; if a buy reply already cleared
     * mLoadingDialog, it does nothing.
     */
    val mTimeoutRunnable = object : Runnable {
        override fun run() {
            mLoadingDialog?.let {
                it.dismiss()
                mLoadingDialog = null
                SingleToastUtil.showToast(R.string.meipai_guard_buy_tip16)
            }
        }
    }


    // 守护特权资源
    val guardPrivilegeData = PrivilegeData(
        R.drawable.meipai_guard_privilege_guard,
        R.string.meipai_guard_privilege_guard,
        R.string.meipai_guard_privilege_guard_hint
    )
    /**
     * Exalted-tier content for the guard privilege slot.
     */
    val guardExaltedPrivilegeData = PrivilegeData(
        R.drawable.meipai_guard_privilege_guard_exalted,
        R.string.meipai_guard_privilege_guard_exalted,
        R.string.meipai_guard_privilege_guard_exalted_hint
    )

    // 尊享特权资源
    val bannerPrivilegeData = PrivilegeData(
        R.drawable.meipai_guard_privilege_banner,
        R.string.meipai_guard_privilege_banner,
        R.string.meipai_guard_privilege_banner_hint
    )
    /**
     * Exalted-tier content for the banner privilege slot.
     */
    val bannerWorldPrivilegeData = PrivilegeData(
        R.drawable.meipai_guard_privilege_banner_world,
        R.string.meipai_guard_privilege_banner_world,
        R.string.meipai_guard_privilege_banner_world_hint
    )

    companion object {
        val TAG = "GuardBuyDialog"

        // Each call creates a new instance and shows it under an empty tag.
        fun showBuyDialog(context: FragmentActivity) {
            val guardDialog = GuardBuyDialog()
            guardDialog.show(context.supportFragmentManager, "")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(GuardBuyDialogViewModel::class.java)
        // The reply comes back as MPGuardConfDataEvent and is handled by onMPGuardConf.
        mViewModel.queryMPGuardConf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.meipai_guardbuy_dialog, container)
        initView()
        return mRootView
    }


    /**
     * initCombo and initBottomItem both read mViewModel, which onCreate has already set by this
     * point.
     */
    private fun initView() {
        mEmptyView = mRootView.findViewById(R.id.guard_empty)
        initTitle()
        initCombo()
        initBottomItem()

        // Tapping the root view closes the dialog, using the state-loss-tolerant dismiss.
        mRootView.findViewById<View>(R.id.meipai_guardbuy_root).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    /**
     * 头部
     */
    private fun initTitle() {
        mRootView.findViewById<View>(R.id.guard_close).setOnClickListener {
            dismiss()
        }
        mRootView.findViewById<View>(R.id.guard_back).setOnClickListener {
            dismiss()
        }
        mRootView.findViewById<View>(R.id.guard_privilege_rule).setOnClickListener {
            // Opens the guard rules page, UriProvider.GUARD_DESCRIPTION, in a web view through
            // NavigationUtilApi.
            val api = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
            api!!.toJSSupportedWebView(activity, UriProvider.GUARD_DESCRIPTION)
        }
    }

    /**
     * 档位选择
     */
    private fun initCombo() {
        // Each tier's click listener sets comboType and then redraws the view. The tier texts are
        // filled from any configuration that is already loaded, and both privilege views are built
        // before the closing onChangeCombo call, which needs them.
        mNormalSelected = mRootView.findViewById(R.id.guard_normal_selected)
        mNormalName = mRootView.findViewById(R.id.guard_normal_name)
        mNormalPrice = mRootView.findViewById(R.id.guard_normal_price)
        mNormalTime = mRootView.findViewById(R.id.guard_normal_time)
        mRootView.findViewById<View>(R.id.guard_normal_package).setOnClickListener {
            // 切换至普通档
            mViewModel.comboType = ComboType.NORMAL
            onChangeCombo()
        }

        mExaltedSelected = mRootView.findViewById(R.id.guard_exalted_selected)
        mExaltedName = mRootView.findViewById(R.id.guard_exalted_name)
        mExaltedPrice = mRootView.findViewById(R.id.guard_exalted_price)
        mExaltedTime = mRootView.findViewById(R.id.guard_exalted_time)
        mRootView.findViewById<View>(R.id.guard_exalted_package).setOnClickListener {
            // 切换至尊享档
            mViewModel.comboType = ComboType.EXALTED
            onChangeCombo()
        }



        showComboData()

        // 守护特权
        val guardBg = mRootView.findViewById<View>(R.id.privilege_guard_bg)
        val guardName = mRootView.findViewById<TextView>(R.id.privilege_guard_name)
        val guardHint = mRootView.findViewById<TextView>(R.id.privilege_guard_hint)
        // Must be assigned before onChangeCombo runs, or updatePrivilegeView would touch an
        // uninitialized lateinit.
        mGuardPrivilegeView = PrivilegeView(guardBg, guardName, guardHint)

        // 尊享特权
        val bannerBg = mRootView.findViewById<View>(R.id.privilege_banner_bg)
        val bannerName = mRootView.findViewById<TextView>(R.id.privilege_banner_name)
        val bannerHint = mRootView.findViewById<TextView>(R.id.privilege_banner_hint)
        mBannerPrivilegeView = PrivilegeView(bannerBg, bannerName, bannerHint)

        // 设置初始规格
        onChangeCombo()
    }


    /**
     * 底部按钮
     */
    private fun initBottomItem() {
        mRenewLayout = mRootView.findViewById(R.id.guard_to_renew)
        mRenewBtn = mRootView.findViewById(R.id.guard_to_renew_btn)
        // The click handler is a separate object that receives this dialog; the same is true for
        // the buy button.
        mRenewBtn.setOnClickListener(GuardBuyDialogInitBottomItemClosure(this))
        mExpireTime = mRootView.findViewById(R.id.guard_expire_time)
        // Both layouts start hidden, and exactly one is then shown based on myGuardInfo. This
        // choice is made only once, when the view is created.
        mRenewLayout.visibility = View.GONE

        mBuyLayout = mRootView.findViewById(R.id.guard_to_buy)
        mBuyBtn = mRootView.findViewById(R.id.guard_to_buy_btn)
        mBuyBtn.setOnClickListener(GuardBuyDialogInitBottomItemClosure2(this))
        mBuyLayout.visibility = View.GONE

        val guardInfo = mViewModel.myGuardInfo
        // Null or empty guard info shows the buy layout; anything else shows the renew layout with
        // its expiry time.
        if (guardInfo == null || guardInfo.isEmpty()) {
            mBuyLayout.visibility = View.VISIBLE
        } else {
            mRenewLayout.visibility = View.VISIBLE
            val expireTime =
                String.format(getString(R.string.meipai_guard_expire_time), guardInfo.expireTime)
            mExpireTime.text = expireTime
        }
    }

    /**
     * Each tier is filled only when its config is non-null, so before any configuration arrives
     * the views keep the layout's own text.
     */
    private fun showComboData() {
        val normalGuard = mViewModel.normalGuardConf
        normalGuard?.let {
            mNormalName.text = it.name
            mNormalPrice.text = it.price
            // A timeLimit of exactly "1" uses the fixed string meipai_guard_money_unit1; any other
            // value, say "3", is formatted into meipai_guard_money_unit2.
            if (it.timeLimit == "1") {
                mNormalTime.setText(R.string.meipai_guard_money_unit1)
            } else {
                mNormalTime.text = String.format(
                    context!!.getString(R.string.meipai_guard_money_unit2),
                    it.timeLimit
                )
            }
        }

        val exaltedGuard = mViewModel.exaltedGuardConf
        exaltedGuard?.let {
            mExaltedName.text = it.name
            mExaltedPrice.text = it.price
            if (it.timeLimit == "1") {
                mExaltedTime.setText(R.string.meipai_guard_money_unit1)
            } else {
                mExaltedTime.text = String.format(
                    context!!.getString(R.string.meipai_guard_money_unit2),
                    it.timeLimit
                )
            }
        }
    }

    /**
     * The selection markers are mutually exclusive. A null comboType falls into the empty branch,
     * so the views are left as they were.
     */
    private fun onChangeCombo() {
        when (mViewModel.comboType) {
            ComboType.NORMAL -> {
                mNormalSelected.visibility = View.VISIBLE
                mExaltedSelected.visibility = View.GONE
                updatePrivilegeView(mGuardPrivilegeView, guardPrivilegeData)
                updatePrivilegeView(mBannerPrivilegeView, bannerPrivilegeData)
            }

            ComboType.EXALTED -> {
                mNormalSelected.visibility = View.GONE
                mExaltedSelected.visibility = View.VISIBLE
                updatePrivilegeView(mGuardPrivilegeView, guardExaltedPrivilegeData)
                updatePrivilegeView(mBannerPrivilegeView, bannerWorldPrivilegeData)
            }

            null -> {

            }
        }
    }

    /**
     * Sets the background, name and hint of one privilege slot from the given resource ids.
     */
    private fun updatePrivilegeView(privilegeView: PrivilegeView, privilegeData: PrivilegeData) {
        privilegeView.bgView.setBackgroundResource(privilegeData.bgId)
        privilegeView.nameTv.setText(privilegeData.textId)
        privilegeView.hintTv.setText(privilegeData.hintId)
    }

    /**
     * 进行购买/充值
     */
    internal fun buyMPGuard(type: IMPGuardCore.BuyMPGuardType, guardType: MPGuardConf) {
        // The loading dialog is shown only while the fragment is attached to an activity; the
        // timeout is posted either way.
        activity?.let {
            mLoadingDialog = GuardLoadingDialog()
            mLoadingDialog!!.show(it.supportFragmentManager, "")
        }
        // If no reply removes this runnable within TIMEOUT_LIMIT, it closes the loading dialog and
        // shows the timeout toast.
        mHandler.postDelayed(mTimeoutRunnable, TIMEOUT_LIMIT)
        mViewModel.buyMPGuard(type, guardType)
    }

    /**
     * Shows a confirmation dialog with an empty title; the caller's listener handles OK and
     * Cancel.
     */
    internal fun showOkDialog(message: String, listener: OkCancelDialogListener) {
        val dialog = MeipaiOkCancelDialog.create("", message, listener)
        dialog.show(fragmentManager, "")
    }


    /**
     * Shown for NO_ENOUGH_MONEY_RESULT. OK opens the recharge pay dialog, Cancel does nothing, and
     * this purchase dialog stays open in both cases.
     */
    private fun showTopUpDialog() {
        val message = getString(R.string.meipai_guard_buy_tip6)
        val positiveButton = getString(R.string.meipai_guard_buy_btn2)
        val negativeButton = getString(R.string.meipai_guard_buy_cancel)
        val topUpDialog = MeipaiOkCancelDialog.create("", message, positiveButton, negativeButton,
            object : OkCancelDialogListener {
                override fun onOk() {
                    PayComponentDelegation.instances.showPayDialogByGiftRecharge(
                        WeakReference(context as FragmentActivity).get() as Context,
                        0,
                        0,
                        false
                    );
                }

                override fun onCancel() {
                }
            })
        topUpDialog.show(fragmentManager, "")
    }

    /**
     * Shown for result 3; its only button closes this purchase dialog as well.
     */
    private fun showExceedTimeDialog() {
        val message = getString(R.string.meipai_guard_buy_tip3)
        val positiveButton = getString(R.string.meipai_guard_buy_btn1)
        val dialog = MeipaiOkDialog.create("", message, positiveButton, object : OkDialogListener {
            override fun onOk() {
                dismiss()
            }
        })
        dialog.show(fragmentManager, "")
    }


    /**
     * Clears the loading state first, then branches on the result code. Codes 0, 2, 4, 5, the
     * login-status code and any unknown code show a toast and close the dialog. Code 1 shows a
     * toast and re-queries the configuration while staying open. Code 3 and the no-money code open
     * follow-up dialogs.
     */
    @BusEvent
    fun onBuyMPGuardRsp(event: MPBuyGuardRspEvent) {
        // The log message is built by a closure object that captures the event.
        KLog.i(TAG, GuardBuyDialogOnBuyMPGuardRspClosure(event))

        // The timeout is cancelled only in this branch; if it had already fired, mLoadingDialog is
        // null and there is nothing left to cancel.
        mLoadingDialog?.let {
            it.dismissAllowingStateLoss()
            mLoadingDialog = null
            mHandler.removeCallbacks(mTimeoutRunnable)
        }

        val result = event.result
        when (result) {
            0 -> {
                // The enum's uint is converted to Int so it can be compared with event.buyType. A
                // recharge gets a plain toast, and any other buy type gets the custom success
                // toast.
                if (event.buyType == IMPGuardCore.BuyMPGuardType.RECHARGE.uint.toInt()) {
                    SingleToastUtil.showToast(R.string.meipai_guard_buy_tip7)
                } else {
                    showGuardBuySuccessToast()
                }
                dismissAllowingStateLoss()
            }

            1 -> {
                SingleToastUtil.showToast(R.string.meipai_guard_buy_tip11)
                // The dialog stays open, so onMPGuardConf can repaint the refreshed prices.
                mViewModel.queryMPGuardConf()
            }

            2 -> {
                SingleToastUtil.showToast(R.string.meipai_guard_buy_tip12)
                dismissAllowingStateLoss()
            }

            3 -> {
                showExceedTimeDialog()
            }

            4 -> {
                SingleToastUtil.showToast(R.string.meipai_guard_buy_tip13)
                dismissAllowingStateLoss()
            }

            5 -> {
                SingleToastUtil.showToast(R.string.meipai_guard_buy_tip14)
                dismissAllowingStateLoss()
            }

            GuardBuyDialogViewModel.NO_ENOUGH_MONEY_RESULT -> {
                showTopUpDialog()
            }

            GuardBuyDialogViewModel.LIANYUN_RES_LOGIN_STATUS_EXCEPTION -> {
                SingleToastUtil.showToast(R.string.meipai_guard_buy_tip15)
                dismissAllowingStateLoss()
            }

            else -> {
                SingleToastUtil.showToast(R.string.meipai_guard_buy_tip9)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Refreshes only the tier names, prices and durations; it does not change the selected tier or
     * the bottom layout.
     */
    @BusEvent
    fun onMPGuardConf(event: MPGuardConfDataEvent) {
        // 更新价格
        showComboData()
    }

    /**
     * Built with the application context rather than the fragment, so the toast can still show
     * after dismissAllowingStateLoss() on the next line of the success path.
     */
    fun showGuardBuySuccessToast() {
        val mBaseContext = BasicConfig.getInstance().appContext
        val inflater =
            mBaseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, because the Toast takes ownership of the view.
        val mToastView = inflater.inflate(R.layout.meipai_guard_buy_success_toast, null)
        val toast = Toast(mBaseContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = mToastView
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }


    /**
     * Closes the dialog when the current channel is left.
     */
    @BusEvent
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "[PK]leaveCurrentChannel called")
        dismiss()
    }

    /**
     * Created once per instance and reused if the view is recreated.
     */
    private var mGuardBuyDialogSniperEventBinder: EventBinder<GuardBuyDialog>? = null

    /**
     * Unbinding stops bus handlers from reaching lateinit views after they are destroyed. Removing
     * the runnable and the loading dialog keeps the timeout from firing once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mGuardBuyDialogSniperEventBinder?.unBindEvent()
        mHandler.removeCallbacks(mTimeoutRunnable)
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Binding happens before super.onViewCreated, and is undone in onDestroyView.
        if (mGuardBuyDialogSniperEventBinder == null) {
            mGuardBuyDialogSniperEventBinder = `GuardBuyDialog$$EventBinder`()
        }
        mGuardBuyDialogSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, bundle)
    }
}
