/*
 * Shows a dialog listing the guards of one anchor, paged in through GuardListDialogViewModel, with
 * a bottom bar that either offers to buy a guard or shows the viewer's own guard entry with a
 * renew button. The anchor id arrives in the fragment arguments set by the companion factory.
 * onCreate asks the view model for the user's guard info, and onCreateView builds the views before
 * it starts the first list query and observes queryGuardInfoListResult. Each result updates the
 * title count, the adapter and the empty view, and the first myGuardInfo received fills the bottom
 * bar. Bus events bound while the view exists close the dialog.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil
import com.teldafen.mobile.meipai.guard.BaseGuardDialog
import com.teldafen.mobile.meipai.guard.GuardUtil
import com.teldafen.mobile.meipai.guard.guardbuy.GuardBuyDialog
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo
import com.teldafen.mobile.meipai.guard.widget.EmptyView
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.CoreFactory
import com.yymobile.core.UriProvider
import com.yymobile.core.mobilelive.IMobileLiveCore

class GuardListDialog : BaseGuardDialog() {
    /**
     * Taken only from the first successful list result that arrives while this is null, so later
     * pages never redraw the bottom bar.
     */
    var myGuardInfo: MPMyGuardInfo? = null
    lateinit var mRootView: View
    /**
     * Read from the arguments in onCreate and compared with the logged-in uid so an anchor cannot
     * buy a guard for themselves.
     */
    var mAnchorId: Long = 0
    lateinit var mGuardSum: TextView
    lateinit var mEmptyView: EmptyView
    lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var mGuardListView: RecyclerView
    lateinit var mGuardListAdapter: GuardListAdapter

    lateinit var mRenewLayout: View
    lateinit var mRankNum: TextView
    lateinit var mPic: ImageView
    lateinit var mName: TextView
    lateinit var mIcon: View
    lateinit var mInfo: TextView
    lateinit var mRenewBtn: View
    lateinit var mExpireTime: TextView

    lateinit var mBuyLayout: View
    lateinit var mBuyBtn: TextView

    lateinit var mViewModel: GuardListDialogViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The `!!` throws if the dialog was created without arguments, so instances must come from
        // newInstance, which stores the id under ANCHOR_ID.
        mAnchorId = arguments!!.getLong(ANCHOR_ID)
        mViewModel = ViewModelProviders.of(this).get(GuardListDialogViewModel::class.java)
        mViewModel.queryUserGuardInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView must run before initData, because the observer writes to the lateinit views and
        // would throw if they were not yet assigned.
        mRootView = inflater.inflate(R.layout.meipai_guardlist_dialog, container)
        initView()
        initData()
        return mRootView
    }

    private fun initView() {
        initEmptyView()
        initTitle()
        // initList must come before initBottomItem, which reads mRefreshLayout's layout params.
        initList()
        initBottomItem()
        mRootView.findViewById<View>(R.id.meipai_guardlist_root).setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun initEmptyView() {
        mEmptyView = mRootView.findViewById(R.id.guard_empty)
        // Tapping the empty view shows the loading state again and retries the query, so a failed
        // first load can be recovered.
        mEmptyView.setOnClickListener {
            mEmptyView.startLoading(R.string.meipai_guard_empty_tip4)
            mViewModel.queryGuardInfoList()
        }
        mEmptyView.startLoading(R.string.meipai_guard_empty_tip4)
    }

    private fun initData() {
        mViewModel.queryGuardInfoList()
        // Observes with the fragment as lifecycle owner; every query result, from the first page
        // or from load-more, arrives here.
        mViewModel.queryGuardInfoListResult.observe(this, Observer { t ->
            t?.apply {
                // A result of 0 counts as success; the count feeds the title, and 0 or less clears
                // it.
                if (result == 0) {
                    if (count > 0) {
                        mGuardSum.text = String.format(getString(R.string.meipai_guard_num), count)
                    } else {
                        mGuardSum.text = ""
                    }
                    if (this@GuardListDialog.myGuardInfo == null) {
                        this@GuardListDialog.myGuardInfo = t.myGuardInfo
                        updateBottomItem()
                    }
                    // The view model's accumulated list decides whether the empty view is shown;
                    // its tip differs when the view model's anchor id is the logged-in user.
                    if (mViewModel.guardInfoList.size == 0) {
                        if (mViewModel.mAnchorId == LoginUtil.getUid()) {
                            mEmptyView.stopAndHideLoading(R.string.meipai_guard_empty_tip5)
                        } else {
                            mEmptyView.stopAndHideLoading(R.string.meipai_guard_empty_tip1)
                        }
                    } else {
                        mRefreshLayout.visibility = View.VISIBLE
                        mEmptyView.hide()
                        // Appends only this page's rows to the adapter, so the adapter grows page
                        // by page.
                        mGuardListAdapter.addDatas(t.guardInfoList)
                        // A short page marks the end; for example, with a LIMIT of 20, a page of 7
                        // rows turns load-more off.
                        if (t.guardInfoList.size < mViewModel.LIMIT) {
                            mRefreshLayout.setEnableLoadmore(false)
                        }
                    }
                } else {
                    // A result of -1 also shows a toast. On any failure the empty view gets a
                    // retry message only while nothing has loaded, so rows already shown stay
                    // visible.
                    if (result == -1) {
                        Toast.makeText(BasicConfig.getInstance().appContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show()
                    }
                    if (mViewModel.guardInfoList.size == 0) {
                        mEmptyView.stopLoading(R.string.meipai_guard_empty_tip2)
                    }
                }
                // Runs for success and failure alike, so the load-more spinner always stops once a
                // result arrives.
                if (mRefreshLayout.isLoading) {
                    mRefreshLayout.finishLoadmore()
                }
            }
        })
    }

    private fun initTitle() {
        mGuardSum = mRootView.findViewById(R.id.guard_sum)
        mRootView.findViewById<View>(R.id.guard_close).setOnClickListener { dismiss() }
        mRootView.findViewById<View>(R.id.guard_rule).setOnClickListener {
            // The `!!` throws if no NavigationUtilApi is registered; the rule button opens the
            // guard description page in a web view.
            val api = CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)!!
            (api as NavigationUtilApi).toJSSupportedWebView(activity, UriProvider.GUARD_DESCRIPTION)
        }
    }

    private fun initList() {
        mRefreshLayout = mRootView.findViewById(R.id.refresh_layout)
        // Each pull to load more asks the view model for the next page, whose result goes through
        // the same observer.
        mRefreshLayout.setOnLoadmoreListener { _ ->
            mViewModel.loadMoreGuardInfoList()
        }
        mGuardListView = mRootView.findViewById(R.id.guard_list)
        mGuardListAdapter = GuardListAdapter(context!!)
        val manager = LinearLayoutManager(activity)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        // Auto-measure lets the list size itself to its content.
        manager.setAutoMeasureEnabled(true)
        mGuardListView.setLayoutManager(manager)
        mGuardListView.setAdapter(mGuardListAdapter)
    }

    private fun initBottomItem() {
        mRenewLayout = mRootView.findViewById<View>(R.id.guard_to_renew)
        mRankNum = mRootView.findViewById(R.id.guard_rank_num)
        mPic = mRootView.findViewById(R.id.guard_pic)
        mName = mRootView.findViewById(R.id.guard_name)
        mIcon = mRootView.findViewById(R.id.guard_guard_icon)
        mInfo = mRootView.findViewById(R.id.guard_info)
        mRenewBtn = mRootView.findViewById(R.id.guard_to_renew_btn)
        // Renew reuses the buy dialog, then closes this one.
        mRenewBtn.setOnClickListener {
            activity?.let {
                GuardBuyDialog.showBuyDialog(it)
            }
            dismiss()
        }
        mExpireTime = mRootView.findViewById(R.id.guard_expire_time)
        mRenewLayout.visibility = View.GONE

        mBuyLayout = mRootView.findViewById<View>(R.id.guard_to_buy)
        mBuyBtn = mRootView.findViewById(R.id.guard_to_buy_btn)
        mBuyBtn.setOnClickListener {
            // Buying is refused with a toast when the anchor is the logged-in user.
            if (mAnchorId == LoginUtil.getUid()) {
                SingleToastUtil.showToast(R.string.meipai_guard_buy_tip10)
            } else {
                activity?.let {
                    GuardBuyDialog.showBuyDialog(it)
                }
                dismiss()
            }
        }
        // Both bottom layouts start hidden; updateBottomItem shows at most one of them once guard
        // info arrives.
        mBuyLayout.visibility = View.GONE

        // When the logged-in user is live-streaming, no bottom bar is ever shown, so the list's
        // bottom margin is removed to fill the space.
        if (CoreFactory.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive) {
            var margin = mRefreshLayout.layoutParams as ViewGroup.MarginLayoutParams
            margin.bottomMargin = 0
            mRefreshLayout.layoutParams = margin
        }
    }

    private fun updateBottomItem() {
        // Matches the margin change in initBottomItem: a live-streaming user keeps both bottom
        // layouts hidden.
        if (CoreFactory.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive) {
            return
        }
        myGuardInfo?.apply {
            // An empty guard info means the user holds no guard here, so the buy bar is shown
            // instead of the renew bar.
            if (isEmpty()) {
                mBuyLayout.visibility = View.VISIBLE
            } else {
                mRenewLayout.visibility = View.VISIBLE
                mRankNum.text = myRank
                mName.text = nick

                // Throws if type is null; otherwise the icon comes from the view model's mapping
                // for that guard type.
                mIcon.setBackgroundResource(mViewModel.getGuardIcon(type!!))

                var diamondStr = GuardUtil.getDiamondString(diamond)
                // When no diamond string is produced, only the guard time is shown; otherwise the
                // contribution text adds the diamonds.
                if (diamondStr == null) {
                    mInfo.text = String.format(getString(R.string.meipai_guard_guard_time), guardTime)
                } else {
                    mInfo.text = String.format(getString(R.string.meipai_guard_contribution_info), guardTime, diamondStr)
                }
                // An empty avatar URL falls back to the default avatar, which GlideUtil also
                // receives as its placeholder.
                if (TextUtils.isEmpty(picUrl)) {
                    mPic.setImageResource(R.drawable.meipai_default_avatar_small)
                } else {
                    GlideUtil.loadImage(context, picUrl, mPic, R.drawable.meipai_default_avatar_small)
                }

                mExpireTime.text = String.format(getString(R.string.meipai_guard_expire_time), expireTime)
            }
        }
    }

    /**
     * Leaving the current channel closes the dialog.
     */
    @BusEvent
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs): Unit {
        MLog.info(TAG, "[PK]leaveCurrentChannel called")
        dismiss()
    }

    @BusEvent
    fun onClickNick(event: MPDissmissListDialogEvent) {
        dismiss()
    }

    // Binds the @BusEvent handlers of this dialog while its view exists
    private var mGuardListDialogSniperEventBinder: EventBinder<GuardListDialog>? = null
    /**
     * Unbinding here pairs with the bind in onViewCreated, so no bus event reaches a dialog whose
     * views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mGuardListDialogSniperEventBinder?.unBindEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binder is created once per fragment instance but bound again each time a view is
        // created.
        if (mGuardListDialogSniperEventBinder == null) {
            mGuardListDialogSniperEventBinder = `GuardListDialog$$EventBinder`()
        }
        mGuardListDialogSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        val TAG = "GuardListDialog"
        val ANCHOR_ID = "mAnchorId"

        /**
         * Does nothing when either argument is null, and asks a logged-out user to log in instead
         * of opening the dialog.
         */
        fun showGuardListDialog(context: FragmentActivity?, anchorId: Long?) {
            if (context == null || anchorId == null) {
                return
            }

            if (!LoginUtil.isLogined()) {
                LoginUtil.showLoginDialog(context)
                return
            }

            val guardDialog = newInstance(anchorId)
            // Shown with an empty tag, so the fragment manager cannot look it up by tag later.
            guardDialog.show(context.supportFragmentManager, "")
        }

        private fun newInstance(anchorId: Long): GuardListDialog {
            val guardDialog = GuardListDialog()
            val bundle = Bundle()
            bundle.putLong(ANCHOR_ID, anchorId)
            guardDialog.arguments = bundle
            return guardDialog
        }
    }
}
