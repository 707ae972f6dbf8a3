/*
 * Shows the anchor's gift-receiving history for a live room as a bottom dialog. It has a summary
 * header with the total gift count and total value, and a pull-to-refresh list of single gift
 * records. onCreateView binds the views, shows the empty state first, then starts two separate
 * RxJava requests through the gift core, both keyed by the current top mic id and the live id from
 * the arguments. Each JSON response is parsed with Gson on the main thread and sent to the header
 * or to the inner adapter, which switches between the list, empty and network-error views. The
 * window's width and gravity are set again on start and on every configuration change.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.core.IMeiPaiAnchorGiftCore;
import com.teldafen.mobile.meipai.gift.core.MeiPaiAnchorGiftListProtocols;
import com.teldafen.mobile.meipai.gift.core.MeiPaiAnchorGiftProtocols;
import com.teldafen.mobile.meipai.gift.data.bean.UserReceivedGiftBean;
import com.teldafen.mobile.meipai.gift.data.bean.UserReceivedGiftItemBean;
import com.teldafen.mobile.meipai.gift.data.bean.UserReceivedGiftSumBean;
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil;
import com.teldafen.mobile.meipai.pk.utils.NumberUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pluginstartlive.component.cover.preview.BaseAnchorLiveComponent;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 主播端直播间
 * 收礼历史dialog
 * 各种收礼的数据
 * 包括横竖屏的显示
 */
public class GiftReceiveInLiveDailog extends BaseAnchorLiveComponent {
    /**
     * Used both as the log tag and as the fragment-manager tag in show.
     */
    public static final String TAG = GiftReceiveInLiveDailog.class.getSimpleName();

    private SmartRefreshLayout mListView;           //数据列表
    private ViewGroup mNoDataParent;                //异常父节点
    private ViewGroup mNetWorkErrorParent;

    private TextView tvRecevieNm;                   //收礼数
    private TextView tvMeidouCount;                 //总价值,即美豆
    private View mGiftReceiveCountTitle;            //总数与总美豆父视图，方便隐藏

    private RecyclerView mRecyclerView;
    private GiftsListAdapter mAdapter;

    /**
     * Holds every request subscription, including one per pull-to-refresh, so that onDestroy can
     * dispose them all and late responses stop reaching the views.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private static final String LIVE_ID = "live_id";
    /**
     * Replaced in onCreate whenever arguments exist; requests read it at call time.
     */
    private String live_id = "123";

    /**
     * Stores the id in the arguments so it survives fragment recreation; onCreate reads it back
     * with getString, which works because the stored value is a String.
     */
    public static GiftReceiveInLiveDailog newInstance(String live_id) {
        GiftReceiveInLiveDailog fragment = new GiftReceiveInLiveDailog();
        Bundle args = new Bundle();
        args.putSerializable(LIVE_ID, live_id);
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is fixed at 306dp high and full width, titleless, transparent and
        // bottom-anchored; at density 3.0 the height is 918 px.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        int height = (int) ResolutionUtils.convertDpToPixel(306f, BasicConfig.getInstance().getAppContext());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // 清除背景变暗标志
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 16973834);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments, the field keeps its initial value.
            live_id = bundle.getString(LIVE_ID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog starts in the empty state, so nothing stale shows before either response
        // arrives.
        View view = inflater.inflate(R.layout.meipai_live_gift_recevice_view, container, false);
        tvRecevieNm = (TextView) view.findViewById(R.id.tv_recevie_num);
        tvMeidouCount = (TextView) view.findViewById(R.id.tv_meidou_count);
        mGiftReceiveCountTitle = view.findViewById(R.id.live_gift_receive_count);
        mListView = view.findViewById(R.id.meipai_pk_invate_oriented_smartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.meipai_pk_invate_oriented_recyclerView);
        mNoDataParent = (ViewGroup) view.findViewById(R.id.live_gift_receive_no_data);
        mNetWorkErrorParent = (ViewGroup) view.findViewById(R.id.live_gift_receive_net_error);
        mAdapter = new GiftsListAdapter();
        mListView.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; each request returns the whole list, with no paging.
        mListView.setEnableLoadmore(false);
        showEmptyDataView();//默认显示无数据
        initListener();
        // Requests start before the adapter is attached, but observeOn posts the results to the
        // main thread, so they run after this method returns.
        initData();
        // Relies on the dialog already existing when the view is created, as it does when the
        // fragment is shown as a dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        mRecyclerView.setAdapter(mAdapter);
        // A one-column vertical staggered grid, so the rows form a plain vertical list.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this).init();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs here because the dialog window exists and is showing by onStart.
        setOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes width and gravity for the new orientation without recreating the dialog.
        setOrientation();
    }

    /**
     * 按屏幕方向调整弹窗的宽度和位置
     */
    private void setOrientation() {
        if (null != getDialog()) {
            // Portrait gives a full-width, bottom-anchored panel; any other orientation uses the
            // landscape width resource, centered. Any exception while reading or writing the
            // window attributes is caught, and the layout stays as it was.
            int orientation = getResources().getConfiguration().orientation;
            try {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams windowParams = window.getAttributes();
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowParams.gravity = Gravity.BOTTOM;

                } else {
                    //横屏
                    windowParams.width = (int) getResources().getDimension(R.dimen.meipai_live_live_gift_recevice_land_view_width);
                    windowParams.gravity = Gravity.CENTER;
                }
                windowParams.dimAmount = 0f;
                windowParams.flags = windowParams.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                window.setAttributes(windowParams);
            } catch (Exception e) {

            }
        }

    }

    private void showNoNetwork() {
        // Responses can arrive after the fragment is detached; without an activity, no toast is
        // shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), BasicConfig.getInstance().getAppContext().getString(R.string.meipai_live_error_network), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Consuming every touch stops taps on the empty overlay from reaching the views beneath
        // it.
        mNoDataParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mNetWorkErrorParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Pull-to-refresh reloads only the list; the header totals are fetched once, in initData.
        mListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOnlineDataUser();
            }
        });
    }

    /**
     * The two requests are independent, and their responses may arrive in either order.
     */
    private void initData() {
        getOnlinDataCount();
        getOnlineDataUser();
    }

    /**
     * 获取收礼总数与总美豆
     */
    @SuppressLint("CheckResult")
    private void getOnlinDataCount() {
        // On success, resultRsp is parsed into the sum bean and shown in the header. On failure, a
        // toast appears, and the error view replaces the dialog only while the list is empty, so a
        // loaded list stays visible.
        compositeDisposable.add(ICoreManagerBase.getCore(IMeiPaiAnchorGiftCore.class)
                .getGiftInfo(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), live_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiAnchorGiftProtocols.PMeipaiAnchorGiftRsp>() {
                    @Override
                    public void accept(MeiPaiAnchorGiftProtocols.PMeipaiAnchorGiftRsp rsp) throws Exception {
                        MLog.info(TAG, "PMeipaiAnchorGiftRsp accept" + rsp);
                        UserReceivedGiftSumBean bean = new Gson().fromJson(rsp.resultRsp, UserReceivedGiftSumBean.class);
                        refreshCountSum(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "PMeipaiAnchorGiftRsp throwable = " + throwable);
                        showNoNetwork();
                        if (null == mAdapter || mAdapter.getItemCount() == 0) {
                            showNetWorkErrorView();
                        }
                    }
                })
        );
    }


    /**
     * 获取主播收礼列表数据
     */
    private void getOnlineDataUser() {
        // Both paths call finishRefresh, which stops the refresh indicator after a pull. A null
        // parsed bean shows the empty view; otherwise the adapter picks the empty or data view
        // from the list it receives.
        compositeDisposable.add(ICoreManagerBase.getCore(IMeiPaiAnchorGiftCore.class)
                .getGiftListInfo(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId(), live_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiAnchorGiftListProtocols.PMeipaiAnchorGiftListRsp>() {
                    @Override
                    public void accept(MeiPaiAnchorGiftListProtocols.PMeipaiAnchorGiftListRsp
                                               rsp) throws Exception {
                        MLog.info(TAG, "PMeipaiAnchorGiftListRsp accept" + rsp);
                        UserReceivedGiftBean bean = new Gson().fromJson(rsp.resultRsp, UserReceivedGiftBean.class);
                        mListView.finishRefresh();
                        if (null != mAdapter && null != bean) {
                            mAdapter.refreshAdapter(bean.getData());
                        } else {
                            showEmptyDataView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mListView.finishRefresh();
                        showNoNetwork();
                        // getItemCount is 0 until a list arrives, so the first failed load shows
                        // the error view.
                        if (null == mAdapter || mAdapter.getItemCount() == 0) {
                            showNetWorkErrorView();
                        }
                    }
                })
        );
    }

    /**
     * 刷新收礼总数与总美豆
     *
     * @param bean
     */
    private void refreshCountSum(UserReceivedGiftSumBean bean) {
        // The header changes only when the bean, its data, the count and the score are all
        // present; otherwise it keeps its current state. For count 12 and score 3400, the texts
        // become "12" and "3400".
        if (null == bean || null == bean.getData() || null == bean.getData().getGiftCount() || null == bean.getData().getScore()) {
            return;
        }
        tvRecevieNm.setText(String.valueOf(bean.getData().getGiftCount()));
        tvMeidouCount.setText(String.valueOf(bean.getData().getScore()));
        mGiftReceiveCountTitle.setVisibility(View.VISIBLE);
    }


    /**
     * Keeps a direct reference to the list it was given and switches the dialog's state views to
     * match its contents.
     */
    final class GiftsListAdapter extends RecyclerView.Adapter<GiftViewHolder> {
        private List<UserReceivedGiftItemBean> mReceivedGifsList;

        /**
         * Empties the previous list before taking the new reference. A null or empty new list
         * shows the empty view; anything else shows the data view.
         */
        public void refreshAdapter(List<UserReceivedGiftItemBean> list) {
            notifyDataSetChanged();
            if (mReceivedGifsList != null) {
                mReceivedGifsList.clear();
            }
            mReceivedGifsList = list;
            if (null == mReceivedGifsList || mReceivedGifsList.isEmpty()) {
                showEmptyDataView();
            } else {
                showDataView();
            }
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.meipai_live_list_item_received_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
            // A null entry returns early, so the row's views are left as they were.
            UserReceivedGiftItemBean gift = mReceivedGifsList.get(position);
            if (null == gift) {
                return;
            }
            // The caption joins name, "x" and count: "Rose" with count "3" gives "Rosex3", and a
            // null count gives "Rosex".
            holder.tvCaption.setText(gift.getPresentName() + "x" + (null == gift.getCount() ? "" : gift.getCount()));
            // The application context ties the image load to the app, not to this fragment, and
            // the avatar is cropped to a circle over a round placeholder.
            Glide.with(holder.ivAvatar.getContext().getApplicationContext())
                    .load(gift.getPortrait())
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(AvatarRoundUtil.getRoundAvatar(holder.ivAvatar.getContext(), R.drawable.meipai_default_avatar_small)))
                    .into(holder.ivAvatar);
            holder.tvUserScreen.setText(gift.getNick());
            // Only a sex of "0", in any case, gets the female icon; null and every other value get
            // the male icon.
            if ((gift.getSex() != null && gift.getSex().equalsIgnoreCase("0"))) {
                holder.tvUserScreen.setCompoundDrawablesWithIntrinsicBounds(0, 0
                        , R.drawable.meipai_live_ic_sex_female, 0);
            } else {
                holder.tvUserScreen.setCompoundDrawablesWithIntrinsicBounds(0, 0
                        , R.drawable.meipai_live_ic_sex_male, 0);
            }
            holder.tvUserScreen.setCompoundDrawablePadding(DeviceUtils.dip2px(3));
            // A null count becomes "", so the emptiness check below covers both null and empty.
            String count = null == gift.getCount() ? "" : gift.getCount();
            if (!TextUtils.isEmpty(count)){
                // Row value is count times unit price. For example, a count of "3" at price 10
                // shows 30, formatted by formatPlayNumber. The count must be a plain integer
                // string, or Long.valueOf throws. An empty or null count clears the text.
                long value = Long.valueOf(count) * gift.getPrice();
                if (!TextUtils.isEmpty(count)) {
                    holder.tvMeidou.setText(BasicConfig.getInstance().getAppContext().getString(R.string.meipai_live_plus_intimities, NumberUtils.formatPlayNumber(value)));
                }else {
                    holder.tvMeidou.setText(null);
                }
            } else {
                holder.tvMeidou.setText(null);
            }
            // The value icon is set even when the value text was cleared.
            holder.tvMeidou.setCompoundDrawablesWithIntrinsicBounds(0, 0
                    , R.drawable.meipai_live_ic_meidou_small, 0);
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first list arrives; the error handlers rely on this.
            return null != mReceivedGifsList ? mReceivedGifsList.size() : 0;
        }
    }

    /**
     * Looks up each row's views once per inflated row; binding then only sets their content.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar, ivVerify;//头像，v标志
        TextView tvUserScreen;                            // nick(性别)
        TextView tvCaption;                             //说明(礼物名x数量)
        TextView tvMeidou;                               //美豆值

        public GiftViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivw_avatar);
            ivVerify = itemView.findViewById(R.id.ivw_v);
            tvUserScreen = itemView.findViewById(R.id.tv_user_screen_name);
            tvCaption = itemView.findViewById(R.id.tv_caption);
            tvMeidou = itemView.findViewById(R.id.tv_meidou);

        }
    }


    /**
     * The activity must be non-null; TAG names the fragment in the manager.
     */
    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }


    /**
     * The three show methods keep exactly one of list, empty and error visible; a view that is not
     * yet bound is skipped.
     */
    private void showDataView() {
        if (null != mListView) {
            mListView.setVisibility(View.VISIBLE);
        }

        if (null != mNoDataParent) {
            mNoDataParent.setVisibility(View.GONE);
        }
        if (null != mNetWorkErrorParent) {
            mNetWorkErrorParent.setVisibility(View.GONE);
        }
    }

    /**
     * Also used as the initial state in onCreateView and for an empty or unparsed list response.
     */
    private void showEmptyDataView() {
        if (null != mListView) {
            mListView.setVisibility(View.GONE);
        }
        if (null != mNoDataParent) {
            mNoDataParent.setVisibility(View.VISIBLE);
        }
        if (null != mNetWorkErrorParent) {
            mNetWorkErrorParent.setVisibility(View.GONE);
        }
    }


    /**
     * Called only after a failed request while the adapter holds no items.
     */
    private void showNetWorkErrorView() {
        if (null != mListView) {
            mListView.setVisibility(View.GONE);
        }
        if (null != mNoDataParent) {
            mNoDataParent.setVisibility(View.GONE);
        }
        if (null != mNetWorkErrorParent) {
            mNetWorkErrorParent.setVisibility(View.VISIBLE);
        }
    }
}
