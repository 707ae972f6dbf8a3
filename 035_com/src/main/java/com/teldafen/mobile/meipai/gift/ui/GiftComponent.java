/*
 * Bottom-sheet dialog for choosing and sending gifts in a live room. It has a gift tab backed by
 * the shared Middleware2MPGiftMgr list and a package tab backed by a list fetched through
 * IMPGiftCore. Each tab has its own ViewPager and ViewPagerAdapter, whose pages are
 * GiftPageViewFragment instances. A page reports a pick through onSelect, which stores the bean,
 * clears the other pages and may show a tip or the turntable guide. The send button or the combo
 * view then passes that bean to _sendConsumeLive, which sends it to the current top-mic user.
 * Package lists, balances, mic-queue changes and gift-list updates arrive as @BusEvent callbacks
 * bound in onEventBind, and a tab switch swaps the saved per-tab selections.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.api.YY2MPRechargeAction;
import com.teldafen.mobile.meipai.api.YY2MPStatisticAction;
import com.teldafen.mobile.meipai.card.WeekCardComponent;
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic;
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr;
import com.teldafen.mobile.meipai.gift.animation.model.GiftSelectRecorder;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.animation.utils.ListUtil;
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent;
import com.teldafen.mobile.meipai.gift.core.event.UpdateGiftComponentData;
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean;
import com.teldafen.mobile.meipai.pay.IMPPayCore;
import com.teldafen.mobile.meipai.pay.event.BalancesEvent;
import com.teldafen.mobile.meipai.turntable.MPTurnTableGuideControl;
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore;
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentOpen;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.CommonWebPopupComponent;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.ui.widget.toast.ToastCompat;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.LoginApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.UriProvider;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物选择
 */
public class GiftComponent extends BasePopupComponent implements GiftPageViewFragment.GiftSelectCallBack, GiftCombosView.OnCombosCallback, OnClickListener {
    public static final String TAG = "GiftComponent";
    /**
     * Adapter and page types: GIFT_TYPE pages read the middleware gift list, and PACKAGE_TYPE
     * pages read the package list handed to the adapter.
     */
    public static final int GIFT_TYPE = 0x00;
    public static final int PACKAGE_TYPE = 0x01;
    private ViewPager mViewPager;
    private CircleIndicator mCircleIndicator;
    private ViewPagerAdapter mViewPagerAdapter;
    private ViewPagerAdapter mPakagerAdapter;
    private Button btnUse;
    private TextView tvAccountCount;
    private ViewGroup layoutAccountAre;
    private ViewGroup layoutCombosAre;
    private ViewGroup layoutEmptyAre;
    private ViewGroup turntableGuideLayout;
    private GiftCombosView mCombosView;
    private TextView mBtnShowGiftPager;
    private TextView mBtnShowPackagePager;
    private ViewPager mViewPagerPackage;
    private RelativeLayout mRlProgressBar;
    private RelativeLayout mLayoutCarMarketEntrance;
    private View mBalanceRootView;
    private View mCarRedMark;
    private View mViewEmptyPackage;
    private View mViewNetworkError;
    private View mTvNetworkErrorToClick;
    private View mHavePackagesTips;
    private View toRechargeBtn;
    private View turntableGuideHelp;
    private View openTurntableComponent;
    private TextView turntableGuideInfoTxt;
    private GiftMaterialBean mSelectGiftMaterialBean; // 当前tab_type选中的
    /**
     * Selection saved for the tab that is not showing. clickGiftPagerTab and clickPackagePagerTab
     * swap these with mSelectGiftMaterialBean, so each tab gets back its own last pick.
     */
    private GiftMaterialBean mSelectGift;
    private GiftMaterialBean mSelectPackage;
    /**
     * When true, the next clickPackagePagerTab re-queries packages even if a list is cached, then
     * clears the flag.
     */
    private boolean isRefreshPackage = false;

    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Combo counter, reset to 0 whenever the combo view is swapped back for the send button.
     */
    private int mComboNumber = 0;
    /**
     * Last package list received; null or empty makes clickPackagePagerTab issue a query.
     */
    private ArrayList<GiftMaterialBean> mPackageList = null;
    /**
     * Guards against a second package query while one is in flight; set in clickPackagePagerTab
     * and cleared at the end of showPackageData's normal path.
     */
    private boolean mIsRequestingPackage = false;
    /**
     * 选中礼物Tab页
     */
    private static final int GIFT_TAB = 0;
    /**
     * 选中礼物包tab页。
     */
    private static final int PACKAGE_TAB = 1;
    /**
     * Which tab is showing. It picks sendGift or sendPackageGift and limits the network-error view
     * to the package tab.
     */
    private int mCurrentTab = GIFT_TAB;
    /**
     * Counter baked into the package adapter's item ids; showPackageData raises it each time it
     * replaces an existing package adapter.
     */
    private int mPackageAadapterId = 0;

    /**
     * Page cell width and pager height, computed in onCreateDialog and applied to both pagers in
     * onCreateView.
     */
    private int vWidth;
    private int vHeight;

    private long combos_live_time_line = -1;
    private Toast toast;
    /**
     * Read from the fragment arguments in onCreate; when true, onViewCreated switches straight to
     * the package tab.
     */
    private Boolean isOpenToPackageTable = false;
    private boolean isHavePackage;

    /**
     * Rules web popup, created on the first help click and reused afterwards; closeActWindow may
     * hide it.
     */
    private CommonWebPopupComponent commonWebPopupComponent;

    /**
     * Factory that stores openPackage in the arguments under "isOpenToPackageTable", where
     * onCreate reads it back.
     */
    public static GiftComponent newInstance(Boolean openPackage) {
        GiftComponent dialog = new GiftComponent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpenToPackageTable", openPackage);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 16973834);
        if (getArguments() != null) {
            // A missing key falls back to false, so the dialog opens on the gift tab.
            isOpenToPackageTable = getArguments().getBoolean("isOpenToPackageTable", false);
        }
    }

    /**
     * Builds a bottom-anchored, transparent, undimmed window whose height follows the gift grid.
     * DialogFragment creates the dialog before onCreateView, so vWidth and vHeight are ready when
     * the pagers are sized.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // make dialog itself transparent
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        // Orientation is captured once here; later page math rereads the current configuration
        // instead.
        mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait cells are a quarter of the screen width and the pager holds two rows. For
            // example, width 1080 gives vWidth 270, 270 / 0.94 = 287.2, truncated to 287, times 2
            // = 574.
            vWidth = DeviceUtils.getScreenWidth() / 4;
            vHeight = (int) ((vWidth / 0.94f)) * 2;
        } else {
            // Landscape uses a seventh of the screen height per cell and a single row of that
            // height.
            vWidth = DeviceUtils.getScreenHeight() / 7;
            vHeight = (int) ((vWidth / 0.94f));
        }

        // The window height adds a fixed 126 dp to the pager height for the tabs, balance and
        // button areas; the width fills the parent.
        int height = vHeight + (int) (ResolutionUtils.convertDpToPixel(126, BasicConfig.getInstance().getAppContext()));
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the selector, looks up every view, then wires the combo view, listeners and
        // initial data. Field lookups must finish before initListener, whose adapter constructor
        // already touches mCircleIndicator.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.meipai_live_gift_selector_dialog, container);
        mViewPager = view.findViewById(R.id.gift_selector_viewpager);
        mCircleIndicator = view.findViewById(R.id.gift_selector_viewpager_indicator);
        mBalanceRootView = view.findViewById(R.id.gift_selector_account);
        // The balance row stays hidden until refreshAccountCount first receives a balance.
        mBalanceRootView.setVisibility(View.GONE);
        btnUse = view.findViewById(R.id.gift_selector_use);
        mLayoutCarMarketEntrance = view.findViewById(R.id.layout_car_market_indicator_area);
        turntableGuideLayout = view.findViewById(R.id.turntable_guide);
        turntableGuideLayout.setVisibility(View.GONE);
        mCarRedMark = view.findViewById(R.id.v_have_car_tips);
        mHavePackagesTips = view.findViewById(R.id.v_have_packages_tips);
        tvAccountCount = view.findViewById(R.id.tv_gift_selector_residuals_num);
        layoutAccountAre = view.findViewById(R.id.balance_btn);
        layoutCombosAre = view.findViewById(R.id.gift_selector_combos_are);
        layoutEmptyAre = view.findViewById(R.id.gift_selector_empty_are);
        toRechargeBtn = view.findViewById(R.id.toRecharge_btn);
        mBtnShowGiftPager = view.findViewById(R.id.live_gift_dialog_btn_gift);
        mBtnShowGiftPager.setSelected(true);
        mViewPagerPackage = (ViewPager) view.findViewById(R.id.package_selector_viewpager);
        mBtnShowPackagePager = (TextView) view.findViewById(R.id.live_gift_dialog_btn_package);
        mRlProgressBar = (RelativeLayout) view.findViewById(R.id.rl_pb_loading);
        mViewEmptyPackage = view.findViewById(R.id.package_empty_are);
        mViewEmptyPackage.setOnClickListener(this);
        mViewNetworkError = view.findViewById(R.id.network_error_are);
        mTvNetworkErrorToClick = view.findViewById(R.id.empty_ranking_result_tv);
        turntableGuideHelp = view.findViewById(R.id.turntable_guide_help);
        turntableGuideInfoTxt = (TextView) view.findViewById(R.id.turntable_guide_info_txt);
        openTurntableComponent = view.findViewById(R.id.open_turntable_component);
        mTvNetworkErrorToClick.setOnClickListener(this);
        // The combo view is built in code and hosted in layoutCombosAre; this component is its
        // callback for clicks and stop.
        mCombosView = new GiftCombosView(getActivity(), false);
        mCombosView.setCallback(this);
        layoutCombosAre.addView(mCombosView.getView());
        // Start state: send button shown and combo view hidden.
        setSendBtnVisibility(true);
        setCombosViewVisibility(false);
        // Creates the gift adapter and all click handlers; initData then decides between the gift
        // pager and the empty view.
        initListener();
        getDialog().setCanceledOnTouchOutside(true); // dissmis dialog when clicked outside
        getDialog().setCancelable(true); // dissmis dialog when push back
        initData();
        // A single LayoutParams object sized to vHeight is given to both pagers, so the gift and
        // package pagers share the same height.
        RelativeLayout.LayoutParams viewPageParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        if (null == viewPageParams) {
            viewPageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vHeight);
        } else {
            viewPageParams.height = vHeight;
        }
        mViewPager.setLayoutParams(viewPageParams);
        mViewPagerPackage.setLayoutParams(viewPageParams);
        if (isHavePackage && null != mHavePackagesTips) {
            mHavePackagesTips.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * After the views exist, asks the core for the gift config when the shared list is still
     * empty, restores the last-sent gift page, and opens the package tab when requested.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Middleware2MPGiftMgr.Companion.getInstances().getMPGiftList().isEmpty()) {
            MLog.info(TAG, "onViewCreated onQueryGiftConfig 3101.41");
            ICoreManagerBase.getCore(IMPGiftCore.class).onQueryGiftConfig();
        }
        // true selects the last-send record, though goLastGiftPager overrides this when an
        // assigned gift is set.
        goLastGiftPager(true);
        if (isOpenToPackageTable) {
            toSelectedPackgeUI();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Balance query on every resume while logged in; the shown balance changes only when
        // refreshAccountCount gets a BalancesEvent.
        requestBalances();
        super.onResume();
    }

    /**
     * Hides any tip toast so it does not linger after the dialog is no longer in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Detaches this component from the combo view before destruction and cancels any tip toast.
     */
    @Override
    public void onDestroy() {
        if (null != mCombosView) {
            mCombosView.setCallback(null);
        }
        if (toast != null) {
            toast.cancel();
        }
        super.onDestroy();
    }

    private List<GiftMaterialBean> getPackageLiveList() {
        return mPackageList;
    }

    private void setPackageList(ArrayList<GiftMaterialBean> packages) {
        mPackageList = packages;
    }

    /**
     * True when the middleware gift map has entries; an empty map shows the empty area instead of
     * the gift pager.
     */
    private boolean isHasMaterialList() {
        return !Middleware2MPGiftMgr.Companion.getInstances().getMpGiftMap().isEmpty();
    }

    /**
     * Picks between the empty view and the gift pager, then sets up the car-market entrance.
     */
    private void initData() {
        showEmptyView(!isHasMaterialList());
        receiveCarInfo();
    }

    //得到坐骑活动的信息，图标和红点
    public void receiveCarInfo() {
        mLayoutCarMarketEntrance.setVisibility(View.VISIBLE);
        mLayoutCarMarketEntrance.setBackgroundResource(R.color.meipai_live_color_1b1926_alpha80);
        int mounts_shop_mark = 0;
        if (mounts_shop_mark == 1) {
            mCarRedMark.setVisibility(View.VISIBLE);
        } else {
            mCarRedMark.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // The gift adapter takes no package list and uses adapter id 0; its constructor computes
        // the page count and binds the indicator.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), GIFT_TYPE, null, 0);
        mViewPager.setAdapter(mViewPagerAdapter);
        mCircleIndicator.setViewPager(mViewPager);
        // Balance area opens the wallet web page for logged-in users and the login dialog
        // otherwise.
        layoutAccountAre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isLogined()) {
                    ((NavigationUtilApi) CoreApiManager.getInstance().getApi(NavigationUtilApi.class)).toJSSupportedWebView(getActivity(), UriProvider.WALLET_ENTRE);
                } else {
                    LoginUtil.showLoginDialog(getActivity());
                }
            }
        });

        toRechargeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtil.isLogined()) {
                    // The common preference "isShowDiamondAndroid" picks the path: 0 or absent
                    // opens the native recharge dialog, and any other value opens the wallet-list
                    // web page.
                    if (CommonPref.instance().getInt("isShowDiamondAndroid", 0) == 0) {
                        ((YY2MPRechargeAction) ApiBridge.INSTANCE.getApi(YY2MPRechargeAction.class)).showRechargeDialog(mContext);
                    } else {
                        ((NavigationUtilApi) CoreApiManager.getInstance().getApi(NavigationUtilApi.class)).toJSSupportedWebView(getActivity(), UriProvider.MP_WALLET_LIST);
                    }
                } else {
                    LoginUtil.showLoginDialog(getActivity());
                }
            }
        });

        // Sends the current tab's selection once; repeated sends go through OnCombosClick while
        // the combo view is showing.
        btnUse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtil.isLogined()) {

                    SendConsume(mSelectGiftMaterialBean, false);
                } else {
                    LoginUtil.showLoginDialog(getActivity());
                }
            }
        });

        // A no-op listener makes the empty area clickable, so taps on it are consumed there.
        layoutEmptyAre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mLayoutCarMarketEntrance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LoginUtil.isLogined()) {
                    ((NavigationUtilApi) CoreApiManager.getInstance().getApi(NavigationUtilApi.class)).toJSSupportedWebView(getActivity(), UriProvider.VEHICLE_MOUNT);
                } else {
                    LoginUtil.showLoginDialog(getActivity());
                }
            }
        });

        openTurntableComponent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes this dialog before posting the open request on RxBus, so the turntable UI
                // does not appear beneath the gift sheet.
                dismissAllowingStateLoss();
                TurntableComponentOpen event = new TurntableComponentOpen(true);
                RxBus.getDefault().post(event);
            }
        });

        turntableGuideHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Lazily created rules popup, configured on each click and shown in the activity's
                // fragment manager under the tag "TurnTableHelp".
                if (commonWebPopupComponent == null) {
                    commonWebPopupComponent = new CommonWebPopupComponent();
                }
                commonWebPopupComponent.setUrl(UriProvider.MP_TURNTABLE_RULE)
                        .setWidth(MPTurnTableGuideControl.BannerHelpWebViewWidth)
                        .setHeight(MPTurnTableGuideControl.BannerHelpWebViewHeight)
                        .setBackground(true)
                        .setBackgroundTransparent(true)
                        .setCanceledOnTouchOutside(true)
                        .setGravity(Gravity.CENTER)
                        .setWebViewEventListener(null)
                        .show(getActivity().getSupportFragmentManager(), "TurnTableHelp");
            }
        });

        mBtnShowGiftPager.setOnClickListener(this);
        mBtnShowPackagePager.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Combo duration of the current selection in seconds, or 0 when nothing is selected or
     * keep_hitting_sec is null.
     */
    private long getSelectGiftCombosDuration() {
        if (null != mSelectGiftMaterialBean
                && null != mSelectGiftMaterialBean.getKeep_hitting_sec())
            return mSelectGiftMaterialBean.getKeep_hitting_sec().longValue();
        else
            return 0;
    }

    /**
     * Swaps the send button for the combo view only when the sent bean has a positive
     * keep_hitting_sec; otherwise the button stays.
     */
    private void showCombos(GiftMaterialBean bean) {
        if (null != bean && null != bean.getKeep_hitting_sec() && bean.getKeep_hitting_sec() > 0) {
            setCombosViewVisibility(true);
            setSendBtnVisibility(false);
        }
    }

    private void setCombosViewVisibility(boolean isShow) {
        mCombosView.setVisibility(isShow);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the combo view can take its place
     * without a layout jump.
     */
    private void setSendBtnVisibility(boolean isShow) {
        btnUse.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the dots only when there is more than one page, and points them at the pager of the
     * given type.
     */
    private void refreshCircleIndicator(int type, boolean isShow) {
        mCircleIndicator.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (type == GIFT_TYPE) {
            if (mViewPager != null) {
                mCircleIndicator.setViewPager(mViewPager);
            }
        } else {
            if (mViewPagerPackage != null) {
                mCircleIndicator.setViewPager(mViewPagerPackage);
            }
        }
    }

    /**
     * Ends combo mode: clears the counter, shows the send button and hides the combo view.
     */
    private void chageComobo2Normo() {
        if (mComboNumber != 0) {
            mComboNumber = 0;
        }
        setSendBtnVisibility(true);
        setCombosViewVisibility(false);
    }

    /**
     * Formats the balance for the balance row. Values of 10,000,000 or more are whole units of ten
     * million plus 千万, so 12,345,678 shows "1千万". Values from 100,001 up to 9,999,999 are whole
     * units of ten thousand plus 万, so 250,000 shows "25万". Anything else, including exactly
     * 100,000, is shown as is.
     */
    @BusEvent
    public void refreshAccountCount(BalancesEvent event) {
        if (tvAccountCount == null || event == null) return;
        // A non-zero result shows an error toast, but the balance carried by the event is still
        // written.
        if (event.getResult() != 0) {
            ToastCompat.makeText(getContext(), "查询余额网络错误", 0).show();
        }
        String balanceStr = "";
        if (event.getBalance() >= 10000000L) {
            int balance = (int) (event.getBalance() / 10000000);
            balanceStr = String.format("%d", balance);
            balanceStr += "千万";
        } else if (event.getBalance() > 100000L && event.getBalance() < 10000000L) {
            int balance = (int) (event.getBalance() / 10000L);
            balanceStr = String.format("%d", balance);
            balanceStr += "万";
        } else {
            balanceStr = String.valueOf(event.getBalance());
        }
        tvAccountCount.setText(balanceStr);
        if (mBalanceRootView != null & mBalanceRootView.getVisibility() != View.VISIBLE) {
            mBalanceRootView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * True only when the new pick differs from the current one. Either both gift ids are present
     * and differ, or both bag ids are present and differ. A null on either side, or no comparable
     * id, counts as the same pick, so combo mode is kept.
     */
    private boolean compareSelect(GiftMaterialBean selete) {
        if (null == selete || null == mSelectGiftMaterialBean)
            return false;

        if (null != selete.getId() && null != mSelectGiftMaterialBean.getId()) {
            // 礼物
            if (selete.getId().longValue() != mSelectGiftMaterialBean.getId().longValue()) {
                return true;
            }
        }

        if (null != selete.getBag_gift_id() && null != mSelectGiftMaterialBean.getBag_gift_id()) {
            // 礼物包
            if (selete.getBag_gift_id().longValue() != mSelectGiftMaterialBean.getBag_gift_id().longValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called by a page when the user picks a bean. It ends combo mode on a real change, shows the
     * bean's tip, stores the bean, gives its combo duration to the combo view, and clears the
     * selection on every other page of the same adapter.
     */
    @Override
    public void onSelect(GiftMaterialBean selete, int pageIndex) {
        if (compareSelect(selete)) {
            chageComobo2Normo();
        }

        //选中时tips的显示
        tryOnSelectedShowTips(selete);
        // The bean must be stored before setDuration, which reads its keep_hitting_sec through
        // getSelectGiftCombosDuration.
        mSelectGiftMaterialBean = selete;
        mCombosView.setDuration(getSelectGiftCombosDuration());
        // A null bag id marks a gift-tab bean; anything else is looked up in the package adapter's
        // pages.
        SparseArray<GiftPageViewFragment> fragments;
        if (selete.getBag_gift_id() == null) {
            fragments = mViewPagerAdapter.fragments;
        } else {
            fragments = mPakagerAdapter.fragments;
        }
        // Skips the page that made the pick and clears selection on every other page that has been
        // created.
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);
            if (key == pageIndex) {
                continue;
            }
            GiftPageViewFragment fragment = fragments.get(key);
            fragment.setSelect(null);
        }

        // Type 10 beans show the turntable guide with their coupon count and name, but only while
        // the core has a turntable entrance icon URL; other beans hide the guide.
        if (selete.getType() == 10 && !StringUtils.isEmpty(ICoreManagerBase.getCore(IMPTurntableCore.class).getTurntableEnterIconUrl())) {

            turntableGuideLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("送出一个即可获得");
            sb.append(selete.getTurntableCouponNum());
            sb.append("颗");
            sb.append(selete.getTurntableCouponName());
            sb.append("哦~");
            turntableGuideInfoTxt.setText(sb.toString());
        } else {

            turntableGuideLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Ends combo mode once the combo view's timer stops. The reset runs through runOnUiThread so
     * the view changes happen on the main thread, and nothing happens when the activity is gone or
     * finishing.
     */
    @Override
    public void OnCombosStop() {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mComboNumber = 0;
                    chageComobo2Normo();
                }
            });
        }
    }

    /**
     * Each combo tap sends the stored selection again with isCombos true.
     */
    @Override
    public void OnCombosClick() {
        SendConsume(mSelectGiftMaterialBean, true);
    }

    /**
     * Routes the two tab buttons and the network-error retry text; clicks on the empty-package
     * view reach here but match no branch.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        //选中礼物栏目
        if (i == R.id.live_gift_dialog_btn_gift) {
            // Tapping the tab already showing does nothing, so the saved selections are not
            // swapped twice.
            if (mCurrentTab == GIFT_TAB) {
                return;
            }
            cancleToast();
            chageComobo2Normo();
            clickGiftPagerTab();
        } else if (i == R.id.live_gift_dialog_btn_package) {
            toSelectedPackgeUI();
        } else if (i == R.id.empty_ranking_result_tv) {
            clickRetryQueryMyPakageTv();
        }

    }

    /**
     * Switches to the package tab unless it is already showing; the turntable guide is hidden and
     * combo mode ends first.
     */
    private void toSelectedPackgeUI() {
        //选中礼物包栏目
        if (mCurrentTab == PACKAGE_TAB) {
            return;
        }
        if (turntableGuideLayout.getVisibility() == View.VISIBLE) {
            turntableGuideLayout.setVisibility(View.GONE);
        }
        cancleToast();
        chageComobo2Normo();
        clickPackagePagerTab();
    }

    private void cancleToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Shows a centred toast with the bean's tip when the tip is not blank, cancelling the previous
     * one. Type 4 beans show the week-gift tip from the gift core, looked up by id, instead of
     * their own text.
     */
    private void tryOnSelectedShowTips(GiftMaterialBean bean) {
        if (null == bean) {
            return;
        }

        if (!TextUtils.isEmpty(bean.getTip().trim())) {
            cancleToast();
            String tip = "";

            if (bean.getType() == 4) { //类型4的礼物 取周礼物提示
                tip = ICoreManagerBase.getCore(IMPGiftCore.class).findWeekGiftTip(bean.getId().intValue());
            } else {
                tip = bean.getTip();
            }
            if (!StringUtils.isEmpty(tip)) {
                toast = Toast.makeText(getContext(), tip, 0);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Reports a statistic event, then shows the shared week-card instance only if it is not
     * already added, so repeated calls do not add it twice.
     */
    public void showWeekCard() {
        ICoreManagerBase.getCore(IHiidoStatisticNewCore.class).sendEventStatistic("10102", "0002");
        if (!WeekCardComponent.instance().isAdded()) {
            WeekCardComponent.instance().show(getChildFragmentManager(), "");
        }
    }

    /**
     * Pager adapter for one tab. The page count comes from the list size divided into pages of 7
     * or 8 items. Each page is a GiftPageViewFragment that is created on demand and remembered in
     * fragments by page index.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Multiplier that keeps package item ids from different adapter generations apart: adapter
         * id 2, page 3 gives 20002 + 1 = 20003.
         */
        private static final int ADAPTER_ID_OFFSET = 10000;
        /**
         * Pages created so far, keyed by position; used to clear selections, update remain counts
         * and find the current page.
         */
        private SparseArray<GiftPageViewFragment> fragments = new SparseArray<>();
        private int mType;
        private ArrayList<GiftMaterialBean> mPackageGifts = new ArrayList<>();
        private int mAdapterId;
        /**
         * Page count derived by refreshPage and returned by getCount.
         */
        private int pageCounts;

        /**
         * The constructor runs refreshPage(true), so a new adapter already knows its page count
         * and trims stale fragments before it is attached.
         */
        public ViewPagerAdapter(FragmentManager fm, int type, ArrayList<GiftMaterialBean> pacakges, int adapterId) {
            super(fm);
            mType = type;
            mPackageGifts = pacakges;
            mAdapterId = adapterId;
            refreshPage(true);
        }

        public void setPackageGifts(ArrayList<GiftMaterialBean> gift) {
            mPackageGifts = gift;
        }

        /**
         * Recomputes pageCounts and the indicator from the current data. With isInit true it also
         * drops surplus fragments and notifies the pager. A null data list leaves everything
         * unchanged.
         */
        private void refreshPage(boolean isInit) {
            if (getGiftsData() == null) {
                return;
            }
            int listSize = getGiftsData().size();
            int pageSize = getMaxPageNumeWithOrientation();
            // Rounds up, so a partial last page counts: 17 items with 8 per page gives 2 + 1 = 3
            // pages, and 0 items gives 0 pages.
            pageCounts = listSize / pageSize + (listSize % pageSize > 0 ? 1 : 0);
            refreshCircleIndicator(mType, pageCounts > 1);
            // Without isInit the page count changes but the pager is not notified; callers such as
            // goLastGiftPager notify later.
            if (isInit) {
                resetViewPagerWhenNeedDelete();
                notifyDataSetChanged();
            }
        }

        /**
         * FragmentPagerAdapter tags fragments by item id. Giving each package adapter generation
         * its own ids makes it build new pages instead of reattaching fragments from the previous
         * list. Gift pages keep the default id, which is the position.
         */
        @Override
        public long getItemId(int position) {
            if (mType == PACKAGE_TYPE) {
                return mAdapterId * ADAPTER_ID_OFFSET + position;
            } else {
                return super.getItemId(position);
            }
        }

        /**
         * When the list shrinks, removes the fragments with the highest keys until only pageCounts
         * remain. For example, 4 fragments and 2 pages removes the last two keys. Commit failures
         * are logged and the entry is still dropped from the map.
         */
        private boolean resetViewPagerWhenNeedDelete() {
            if (fragments.size() > pageCounts) {
                int needRemoveFragCount = fragments.size() - pageCounts;
                for (int i = 0, k = fragments.size() - 1; i < needRemoveFragCount; i++, k--) {
                    int key = fragments.keyAt(k);
                    GiftPageViewFragment fragment = fragments.get(key);
                    FragmentManager manager = getChildFragmentManager();
                    FragmentTransaction trans = manager.beginTransaction();
                    try {
                        trans.remove(fragment);
                        trans.commit();
                    } catch (Exception e) {
                        MLog.info(TAG, e.toString());
                    }
                    fragments.remove(key);
                }
                return true;
            }
            return false;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so page
         * contents are rebuilt from the current data.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * The gift type reads the shared middleware list on each call, so it always reflects the
         * latest config. The package type returns the list this adapter holds.
         */
        private ArrayList<GiftMaterialBean> getGiftsData() {
            if (mType == GIFT_TYPE) {
                ArrayList<GiftMaterialBean> giftMaterialBeans = (ArrayList<GiftMaterialBean>) Middleware2MPGiftMgr.Companion.getInstances().getMPGiftList();
                return giftMaterialBeans;
            } else {
                ArrayList<GiftMaterialBean> packages = getPackageData();
                return packages;
            }
        }

        private ArrayList<GiftMaterialBean> getPackageData() {
            return mPackageGifts;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Called when the pager needs a page it has no fragment for. The page gets its type, index
         * and orientation, this component as callback, and the selection recorder that matches its
         * type.
         */
        @Override
        public Fragment getItem(int position) {

            MLog.info(TAG, "position = " + position);
            int orientation = getResources().getConfiguration().orientation;
            GiftPageViewFragment giftPageViewFragment = GiftPageViewFragment.newInstance(mType, position, orientation);
            giftPageViewFragment.setGiftSelectCallBack(GiftComponent.this);
            if (mType == GIFT_TYPE) {
                giftPageViewFragment.setGiftSelectRecorder(Middleware2MPGiftMgr.Companion.getInstances().getMGiftSelectRecorder());
            } else {
                // Package pages get the adapter's list directly, because they do not read from the
                // middleware.
                giftPageViewFragment.setPackageGift(mPackageGifts);

                giftPageViewFragment.setGiftSelectRecorder(Middleware2MPGiftMgr.Companion.getInstances().getMPackageRecorder());
            }
            // Replaces any earlier fragment stored for this position.
            fragments.put(position, giftPageViewFragment);
            return giftPageViewFragment;
        }

        @Override
        public int getCount() {
            return pageCounts;
        }

        /**
         * Forwards a package's new remaining count to every created page; each page decides
         * whether it holds that package.
         */
        public void refreshPackageRemain(long packageId, int remain) {
            int size = fragments.size();
            for (int i = 0; i < size; i++) {
                int key = fragments.keyAt(i);
                GiftPageViewFragment fragment = fragments.get(key);
                fragment.refreshPackageRemain(packageId, remain);
            }
        }

        /**
         * Any exception thrown while the pager commits its fragment changes is caught here and
         * ignored.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
            }
        }

        public GiftPageViewFragment getPositionFragment(int position) {
            if (fragments == null) {
                return null;
            }

            // The position is used as a SparseArray key, which is the page number. A page that
            // has no fragment yet gives null.
            int key = position;
            GiftPageViewFragment fragment = fragments.get(key);

            return fragment;
        }

    }

    /**
     * Items per page: 7 in landscape and 8 otherwise. This matches the divisors used when
     * restoring the last page.
     */
    private int getMaxPageNumeWithOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 7;
        } else {
            return 8;
        }
    }

    /**
     * 查询余额
     */
    private void requestBalances() {
        // Only logged-in users query the balance; otherwise the balance row stays as it is.
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IMPPayCore.class).queryBalances();
        }
    }


    /**
     * 点击礼物tab
     */
    private void clickGiftPagerTab() {
        // Shows the gift tab. The current selection is saved as the package pick and the saved
        // gift pick is restored. The gift page count is recomputed and the last-sent page is
        // restored, and the empty view is shown when the gift map is empty.
        mCurrentTab = GIFT_TAB;
        if (null != mSelectGiftMaterialBean) {
            mSelectPackage = mSelectGiftMaterialBean;
        }
        if (null != mSelectGift) {
            mSelectGiftMaterialBean = mSelectGift;
        }
        mBtnShowGiftPager.setSelected(true);
        mBtnShowPackagePager.setSelected(false);
        mRlProgressBar.setVisibility(View.GONE);
        layoutAccountAre.setVisibility(View.VISIBLE);
        mViewEmptyPackage.setVisibility(View.GONE);
        // Recomputes pages without notifying; goLastGiftPager right after calls
        // notifyDataSetChanged before moving the page.
        mViewPagerAdapter.refreshPage(false);
        goLastGiftPager(true);
        // Restores the turntable guide when the restored gift is type 10; this check does not look
        // at the entrance URL.
        if (null != mSelectGiftMaterialBean
                && mSelectGiftMaterialBean.getType() == 10
                && turntableGuideLayout.getVisibility() != View.VISIBLE) {
            turntableGuideLayout.setVisibility(View.VISIBLE);
        }
        showEmptyView(!isHasMaterialList());
        mViewPagerPackage.setVisibility(View.INVISIBLE);
        btnUse.setEnabled(true);
        showNetErrorView(false);
    }

    /*如果没有登录 展示一个登录弹窗*/
    public synchronized void clickPackagePagerTab() {
        // For logged-in users, switches to the package tab and swaps the selections. It then shows
        // a network error, starts a query, or reuses the cached list. Guests get the login dialog
        // when the base fragment API is available.
        if (LoginUtil.isLogined()) {
            mCurrentTab = PACKAGE_TAB;
            if (null != mSelectGiftMaterialBean) {
                mSelectGift = mSelectGiftMaterialBean;
            }
            if (null != mSelectPackage) {
                mSelectGiftMaterialBean = mSelectPackage;
            }
            if (null != mHavePackagesTips) {
                mHavePackagesTips.setVisibility(View.GONE);
            }
            mBtnShowGiftPager.setSelected(false);
            mBtnShowPackagePager.setSelected(true);
            mViewPager.setVisibility(View.INVISIBLE);
            layoutEmptyAre.setVisibility(View.GONE);
            mCircleIndicator.setVisibility(View.GONE);
            // Without a network the tab shows the error view and stops, leaving the cached list
            // and the in-flight flag as they are.
            if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
                showNetErrorView(true);
                return;
            }
            showNetErrorView(false);
            // An empty cache or a pending refresh starts a query, unless one is in flight, in
            // which case only the spinner is shown again. showPackageData builds the pager when
            // the answer arrives.
            if (ListUtil.isEmpty(getPackageLiveList()) || isRefreshPackage) {
                if (isRefreshPackage) {
                    isRefreshPackage = false;
                }
                if (!mIsRequestingPackage) {
                    showLoadingView(true);
                    mIsRequestingPackage = true;
                    queryMyPackageList();
                } else {
                    showLoadingView(true);
                }
                return;
            } else {
                // Cached data with an adapter: show the pager, recompute its pages, and move to
                // the last selected package page rather than the last sent one.
                if (mPakagerAdapter != null) {
                    mViewPagerPackage.setVisibility(View.VISIBLE);
                    mPakagerAdapter.refreshPage(false);
                    goLastPackagePager(false);
                }
            }
        } else if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
            ((BaseFragmentApi) CoreApiManager.getInstance().getApi(BaseFragmentApi.class)).showLoginDialog(this.getActivity());
        }
    }

    /**
     * Handles a fresh package list. A non-empty list builds a new package adapter with a new id
     * generation and moves to the last-sent package page. An empty list shows the empty view when
     * the package tab is showing. If the fragment is no longer added, it returns before binding.
     */
    public void showPackageData(ArrayList<GiftMaterialBean> data) {
        setPackageList(data);

        mRlProgressBar.setVisibility(View.GONE);
        if (!ListUtil.isEmpty(data)) {
            if (isAdded()) {
                // The first adapter keeps id 0; each later replacement increments the id so its
                // item ids differ from the old pages.
                if (mPakagerAdapter != null) {
                    ++mPackageAadapterId;
                }
                if (mCurrentTab == PACKAGE_TAB) {
                    mViewPagerPackage.setVisibility(View.VISIBLE);
                }
                // The adapter shares mPackageList rather than a copy, so later swaps of
                // mPackageList are pushed in through setPackageGifts.
                mPakagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), PACKAGE_TYPE, mPackageList, mPackageAadapterId);
                mViewPagerPackage.setAdapter(mPakagerAdapter);
                mCircleIndicator.setViewPager(mViewPagerPackage);
                goLastPackagePager(true);
            } else {
                return;
            }
        } else {
            if (mCurrentTab == PACKAGE_TAB) {
                showEmptyPackage(true);
            }
        }
        mIsRequestingPackage = false;
    }

    /**
     * Moves the gift pager to the page holding the recorded gift, using the last-send record when
     * send is true and the last-select record otherwise. The recorded page index, page size and
     * position are turned into a 1-based slot and re-split for the current orientation.
     */
    private void goLastGiftPager(boolean send) {
        GiftSelectRecorder mGiftSelectRecorder = Middleware2MPGiftMgr.Companion.getInstances().getMGiftSelectRecorder();
        // While an assigned gift is set, the last-select record is always used, whatever the
        // caller passed.
        if (Middleware2MPGiftMgr.Companion.getInstances().isAssignGift()) {
            send = !Middleware2MPGiftMgr.Companion.getInstances().isAssignGift();
        }
        if (null != mGiftSelectRecorder) {
            MLog.info(TAG, mGiftSelectRecorder.toString());
            int lastPagerCount = send ? mGiftSelectRecorder.getLastSendPagerCount() : mGiftSelectRecorder.getLastSelectPagerCount();
            int lastPagerIndex = send ? mGiftSelectRecorder.getLastSendPageIndex() : mGiftSelectRecorder.getLastSelectIndex();
            int lastPosition = send ? mGiftSelectRecorder.getLastSendPosition() : mGiftSelectRecorder.getLastSelectPosition();
            // Example: page 1 of 8 items at position 6 gives slot 1 * 8 + 6 + 1 = 15. In portrait
            // ceil(15 / 8) - 1 = 1, and in landscape ceil(15 / 7) - 1 = 2, so the item stays
            // visible after a rotation.
            int lastFinalPostion = lastPagerIndex * lastPagerCount + lastPosition + 1;
            int orientation = getResources().getConfiguration().orientation;
            try {
                // The pager is notified first so the updated page count is applied before
                // setCurrentItem; any failure is logged with the recorder values.
                mViewPagerAdapter.notifyDataSetChanged();

                // A value of 1 is Configuration.ORIENTATION_PORTRAIT, which has 8 items per page;
                // every other orientation uses 7.
                if (orientation == 1) {
                    mViewPager.setCurrentItem((int) Math.ceil(lastFinalPostion / 8d) - 1);
                } else {
                    mViewPager.setCurrentItem((int) Math.ceil(lastFinalPostion / 7d) - 1);
                }
            } catch (Throwable t) {
                MLog.error(TAG, "goLastGiftPager error =" + t
                        + ",lastPagerCount=" + lastPagerCount
                        + ",lastPagerIndex=" + lastPagerIndex
                        + ",lastPosition=" + lastPosition
                        + ",orientation=" + orientation);
            }
        }
    }

    /**
     * Same slot arithmetic as goLastGiftPager, but it uses the package recorder and moves the
     * package pager, and it neither notifies the adapter nor catches errors.
     */
    private void goLastPackagePager(boolean send) {
        GiftSelectRecorder mPackageRecorder = Middleware2MPGiftMgr.Companion.getInstances().getMPackageRecorder();
        if (null != mPackageRecorder) {
            int lastPagerCount = send ? mPackageRecorder.getLastSendPagerCount() : mPackageRecorder.getLastSelectPagerCount();
            int lastPagerIndex = send ? mPackageRecorder.getLastSendPageIndex() : mPackageRecorder.getLastSelectIndex();
            int lastPosition = send ? mPackageRecorder.getLastSendPosition() : mPackageRecorder.getLastSelectPosition();
            int lastFinalPostion = lastPagerIndex * lastPagerCount + lastPosition + 1;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == 1) {
                mViewPagerPackage.setCurrentItem((int) Math.ceil(lastFinalPostion / 8d) - 1);
            } else {
                mViewPagerPackage.setCurrentItem((int) Math.ceil(lastFinalPostion / 7d) - 1);
            }
        }
    }

    /**
     * Retry from the network-error text: shows the spinner and queries packages again; it does not
     * set the in-flight flag.
     */
    private void clickRetryQueryMyPakageTv() {
        showLoadingView(true);
        queryMyPackageList();
    }

    /**
     * Ends combo mode. Then it either shows the empty-package view with the send button disabled,
     * or shows the package pager with the button enabled.
     */
    private void showEmptyPackage(boolean isShow) {
        chageComobo2Normo();
        if (isShow) {
            mViewEmptyPackage.setVisibility(View.VISIBLE);
            mViewPagerPackage.setVisibility(View.INVISIBLE);
            mRlProgressBar.setVisibility(View.GONE);
            //dismiss按钮
            btnUse.setEnabled(false);

        } else {
            mViewEmptyPackage.setVisibility(View.GONE);
            mViewPagerPackage.setVisibility(View.VISIBLE);
            btnUse.setEnabled(true);
        }

    }

    /**
     * 请求后台数据,获取存在礼物包
     */
    private void queryMyPackageList() {
        // Package query with an empty extra-info map; the answer comes back as a GiftPackageEvent
        // handled in onRecevice.
        Map<String, String> extendInfo = new HashMap<>();
        ICoreManagerBase.getCore(IMPGiftCore.class).queryPackageGift(extendInfo);
    }

    private void SendConsume(GiftMaterialBean bean, boolean isCombos) {
        _sendConsumeLive(bean, isCombos);
    }

    /**
     * Sends one bean to the user on the top mic seat. It uses the gift API on the gift tab and the
     * package API on the package tab, then reports a statistic when the statistic API and current
     * video info are present, and enters combo mode when the bean allows it. A null bean or a null
     * id sends nothing.
     */
    private void _sendConsumeLive(GiftMaterialBean bean, boolean isCombos) {
        if (null == bean) {
            MLog.info(TAG, "_sendConsumeLive bean is null");
            return;
        }
        long t = System.currentTimeMillis();

        // The timestamp is updated only for a first send, not for combo repeats.
        if (!isCombos) {
            combos_live_time_line = t;
        }
        Long toUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        HashMap<String, String> extendInfo = new HashMap<String, String>();
        if (null != bean.getId()) {
            if (mCurrentTab == GIFT_TAB) {
                ICoreManagerBase.getCore(IMPGiftCore.class).sendGift(bean.getId().intValue(), toUid, 1, 1, extendInfo);
            } else {
                ICoreManagerBase.getCore(IMPGiftCore.class).sendPackageGift(bean.getId().intValue(), toUid, 1, extendInfo);
            }

            //送礼信息上报
            if (ApiBridge.INSTANCE.getApi(YY2MPStatisticAction.class) != null && MPVideoInfoMgr.INSTANCE.getCacheCurrentInfo() != null) {
                ((YY2MPStatisticAction) ApiBridge.INSTANCE.getApi(YY2MPStatisticAction.class)).sendGiftLiveRoom(StringUtils.safeParseLong(LoginUtil.getUnionOpenId()),
                        MPVideoInfoMgr.INSTANCE.getCacheCurrentInfo().mpUid,
                        bean.getPrice().intValue(),
                        MPAudienceLiveStatistic.INSTANCE.getLiveEntryType(),
                        MPVideoInfoMgr.INSTANCE.getCacheCurrentInfo().actid);
            }
            // Called after every send with an id, so even the first tap on a combo-capable bean
            // switches to the combo view.
            showCombos(bean);
        } else {
            MLog.info(TAG, "bean.getId is null!");
        }
    }

    /**
     * Toggles between the empty area and the gift pager; the package views are not touched.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            layoutEmptyAre.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.INVISIBLE);
        } else {
            layoutEmptyAre.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing the spinner hides every content view of both tabs; hiding it leaves the other views
     * as they are.
     */
    private void showLoadingView(boolean isShow) {
        if (isShow) {
            layoutEmptyAre.setVisibility(View.GONE);
            mViewPager.setVisibility(View.INVISIBLE);
            mViewPagerPackage.setVisibility(View.GONE);
            mViewEmptyPackage.setVisibility(View.GONE);
            showNetErrorView(false);
            mRlProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRlProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Always hides the spinner. The error view appears only when asked for while the package tab
     * is showing, and asking for it also hides the package pager.
     */
    private void showNetErrorView(boolean isShow) {
        mRlProgressBar.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(isShow && (mCurrentTab == PACKAGE_TAB) ? View.VISIBLE : View.GONE);
        if (isShow) {
            mViewPagerPackage.setVisibility(View.GONE);
        }
    }

    private EventBinder mGiftComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mGiftComponentSniperEventBinder == null) {
            mGiftComponentSniperEventBinder = new GiftComponent$$EventBinder();
        }
        mGiftComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mGiftComponentSniperEventBinder != null) {
            mGiftComponentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * After a package is removed, selects item 0 on the package page now showing, if that page has
     * a fragment.
     */
    private void selectFirstAfterPackageDeleted() {
        if (mViewPagerPackage != null && mPakagerAdapter != null) {
            int current = mViewPagerPackage.getCurrentItem();
            GiftPageViewFragment currentFragment = mPakagerAdapter.getPositionFragment(current);

            if (currentFragment != null) {
                currentFragment.select(0);
            }
        }
    }

    /**
     * Pushes a package's remaining count to all package pages. A type 6 package that reaches zero
     * or less also ends combo mode. Ids of zero or less are ignored.
     */
    private void refreshPackageRemain(long packageId, GiftMaterialBean resultBean) {
        if (packageId > 0 && mPakagerAdapter != null) {
            mPakagerAdapter.refreshPackageRemain(packageId, resultBean.getRemain_num());
            if (resultBean != null && resultBean.getRemain_num() <= 0 && resultBean.getType() == 6) {
                chageComobo2Normo();
            }
        }
    }

    /**
     * Package list event. A non-refresh event goes through showPackageData. A refresh either
     * handles a removed package or updates the remaining counts in place. The event's list
     * replaces mPackageList first in every case.
     */
    @BusEvent
    public void onRecevice(GiftPackageEvent giftPackageEvent) {

        if (giftPackageEvent != null) {
            MLog.info(TAG, giftPackageEvent.toString());
            mPackageList = (ArrayList<GiftMaterialBean>) giftPackageEvent.getGiftPackageList();
            if (!giftPackageEvent.isRefresh()) {
                showPackageData(mPackageList);
            } else {      //刷新时，回调用到
                // Removal: a type 6 removal ends combo mode. An empty list shows the empty view.
                // Otherwise the removed id is zeroed on all pages, the adapter gets the new list
                // and rebuilds its pages, and the first item of the current page is selected.
                if (giftPackageEvent.isRemove()) {
                    if (giftPackageEvent.getCurrentGiftType() == 6) {
                        chageComobo2Normo();
                    }

                    if (mPackageList != null && mPackageList.size() == 0) {
                        showEmptyPackage(true);
                        return;
                    }

                    if (mPakagerAdapter != null) {
                        mPakagerAdapter.refreshPackageRemain(giftPackageEvent.getCurrentGiftId(), 0);
                        mPakagerAdapter.setPackageGifts(mPackageList);
                        mPakagerAdapter.refreshPage(true);
                    }
                    selectFirstAfterPackageDeleted();
                } else {
                    // Non-removal refresh: every bean's remaining count is pushed to the pages by
                    // its bag id.
                    for (GiftMaterialBean bean : mPackageList) {
                        refreshPackageRemain(bean.getBag_gift_id(), bean);
                    }
                }
            }
        }
    }

    //交换麦序：更新当前的麦序
    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs busEventArgs) {
        updateCurrentChannelMicQueueProxy(busEventArgs);
    }

    /**
     * Ends combo mode when a logged-in user sees the top mic seat change to a different positive
     * uid. Sends target the current top-mic user, so the combo should not continue to the new one.
     */
    public void updateCurrentChannelMicQueueProxy(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs busEventArgs) {
        long oldTopUid = busEventArgs.getOldTopUid();
        long newTopUid = busEventArgs.getNewTopUid();
        boolean changeTop = busEventArgs.getChangeTop();
        //判断换麦前后主麦是否一样
        if (newTopUid > 0 && oldTopUid != newTopUid && changeTop
                && ((LoginApi) CoreApiManager.getInstance().getApi(LoginApi.class)).isLogined()) {
            chageComobo2Normo();
        }
    }

    /**
     * Rebuilds the gift tab after a gift-list update, but only while the gift tab shows the empty
     * area. It restores the saved gift pick, rebuilds pages with notification, returns to the
     * last-sent page, and picks the empty view or the pager again.
     */
    @BusEvent(sync = true)
    public void onUpdateGiftComponent(UpdateGiftComponentData updateGiftComponentData) {
        if (updateGiftComponentData == null) {
            return;
        }

        if (updateGiftComponentData.getUpdate() && mViewPagerAdapter != null && mCurrentTab == GIFT_TAB && layoutEmptyAre.getVisibility() == View.VISIBLE) {
            if (null != mSelectGift) {
                mSelectGiftMaterialBean = mSelectGift;
            }
            mBtnShowGiftPager.setSelected(true);
            mBtnShowPackagePager.setSelected(false);
            mRlProgressBar.setVisibility(View.GONE);
            layoutAccountAre.setVisibility(View.VISIBLE);
            mViewEmptyPackage.setVisibility(View.GONE);
            mViewPagerAdapter.refreshPage(true);
            goLastGiftPager(true);
            showEmptyView(!isHasMaterialList());
            mViewPagerPackage.setVisibility(View.INVISIBLE);
            btnUse.setEnabled(true);
            showNetErrorView(false);
        }
    }

    /**
     * Reads "from" from the JSON params. The rules popup is hidden only when there is no non-empty
     * "from": null, empty or "{}" params, unparsable JSON, or a missing or empty field. For
     * example, {"from":"x"} leaves the popup open.
     */
    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs eventArgs) {
        String params = eventArgs.getParams();
        String paramData = "";
        if (!FP.empty(params) && !params.equals("{}")) {
            try {
                JSONObject paramObj = new JSONObject(params);
                paramData = paramObj.optString("from", "");
            } catch (JSONException e) {
                MLog.info(TAG, "paramData parser error");
            }
        }
        if (FP.empty(paramData) && null != commonWebPopupComponent) {
            commonWebPopupComponent.hide();
        }
    }

}
