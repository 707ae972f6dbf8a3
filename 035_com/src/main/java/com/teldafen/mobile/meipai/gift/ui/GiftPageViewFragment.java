/*
 * Shows one page of a gift grid, holding a fixed number of cells that map onto a slice of a shared
 * list. When mType is 0 the list is the gift list from Middleware2MPGiftMgr; otherwise it is the
 * package list handed in through setPackageGift. A cell's list index is pageIndex * mPageMaxCount
 * plus the cell position. The selected gift lives in selectItem, and setSelect moves it, rebinds
 * the affected cells and reports the change through GiftSelectCallBack. Rebinding the selected
 * cell reloads its thumbnail through Glide, and when that load completes for the still-selected
 * bean, LoadGiftRuleTask reads the gift's rule file in the background and starts the GiftImageView
 * animation on the main thread. Call setGiftSelectRecorder before the view is created, because
 * onViewCreated uses the recorder to restore the last sent or selected gift.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.decoder.AbstractAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.model.GiftSelectRecorder;
import com.teldafen.mobile.meipai.gift.animation.utils.AnimateResourceLoader;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil;
import com.teldafen.mobile.meipai.gift.animation.utils.ListUtil;
import com.teldafen.mobile.meipai.gift.animation.view.GiftImageView;
import com.teldafen.mobile.meipai.gift.animation.view.StrokeTextView;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 一页礼物view
 */
public class GiftPageViewFragment extends Fragment {

    /**
     * With 4 columns, the 8 portrait cells form two rows; in landscape, 7 cells fill a single row
     * of 7 columns.
     */
    public static final int PAGE_MAX_GIFT_COUNT = 8;//竖屏一屏最多显示8个礼物
    public static final int COLUMNS = 4;
    public static final int COLUMNS_LAND = 7;
    public static final int PAGE_MAX_GIFT_COUNT_LAND = 7;//横屏一屏最多显示7个礼物

    /**
     * The column count and the page capacity are overwritten in onCreate from the orientation
     * argument, so these initial values only apply before that.
     */
    public int mColumnsNums = COLUMNS;//列数，竖屏默认为4
    /**
     * Cell height is width / 0.94, so a 270 px wide cell is 287 px tall after truncation.
     */
    public static final float GRID_ITEM_RATIO = 0.94f;//竖屏礼物单元格width与height的比例
    public int mPageMaxCount = PAGE_MAX_GIFT_COUNT;//竖屏默认最大可显示礼物数

    /**
     * Taken from the arguments and used for columns, page size and cell sizing; selectFirstEnter
     * and isScreenLandScape read the current configuration instead.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;//屏幕方向，默认为竖屏

    /**
     * Zero-based page number; the first list index shown on this page is pageIndex *
     * mPageMaxCount.
     */
    private int pageIndex = 0;

    private static final String PAGE_INDEX = "page_index";
    private static final String SCREEN_ORRIENTATION = "screen_orientation";

    private static final String KEY_TYPE = "key_type";
    private static final String KEY_PACKAGE = "key_package";

    private RecyclerView mGridView;
    private GridAdapter mGridAdapter;

    /**
     * Compared by reference everywhere except in onBindViewHolder, and read from the Glide
     * callback and from onPostExecute.
     */
    private volatile GiftMaterialBean selectItem = null;
    /**
     * The thumbnail view that is currently animating; setSelect releases it when the previous
     * selection is cleared.
     */
    private GiftImageView mCurrentGiftImageView;
    /**
     * Ensures that restoring the selection in selectFirstEnter happens at most once per fragment
     * instance.
     */
    private boolean isActionFirstEnterSelect = false;
    /**
     * At most one rule task is kept; playThumbAnim replaces it and onDestroy cancels it.
     */
    private LoadGiftRuleTask mLoadGifRuleTask;

    private GiftSelectRecorder mGiftSelectRecorder;
    /**
     * Kept by reference; each bind reads it, and refreshPackageRemain removes beans from it.
     */
    private ArrayList<GiftMaterialBean> mPackageGifts;
    /**
     * 0 selects the shared gift list; any other value selects mPackageGifts, and the value 1 also
     * turns on the package-style cell views.
     */
    private int mType = 0;

    /**
     * Packs page, orientation and type into the arguments, which onCreate reads back.
     */
    public static GiftPageViewFragment newInstance(int type, int page, int orrientation) {
        GiftPageViewFragment f = new GiftPageViewFragment();
        Bundle b = new Bundle();
        b.putInt(PAGE_INDEX, page);
        b.putInt(SCREEN_ORRIENTATION, orrientation);
        b.putSerializable(KEY_TYPE, type);
        f.setArguments(b);
        return f;
    }

    /**
     * Stores the caller's list itself, so later changes by either side show on the next bind.
     */
    public void setPackageGift(ArrayList<GiftMaterialBean> configsPackage) {
        mPackageGifts = configsPackage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A retained instance keeps its fields, including the selection, across a configuration
        // change.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if (null != b) {
            pageIndex = b.getInt(PAGE_INDEX);
            mOrientation = b.getInt(SCREEN_ORRIENTATION);
            mType = b.getInt(KEY_TYPE);
        }

        // Any value other than portrait gives the landscape layout, including 0, which is what
        // getInt returns when arguments exist but the key is missing.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mColumnsNums = COLUMNS;
            mPageMaxCount = PAGE_MAX_GIFT_COUNT;
        } else {//如果是横屏
            mColumnsNums = COLUMNS_LAND;
            mPageMaxCount = PAGE_MAX_GIFT_COUNT_LAND;
        }

        // The adapter is created before any view exists, so select and setSelect can run before
        // onCreateView without hitting their null-adapter guards.
        mGridAdapter = new GridAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meipai_live_live_gift_pager_view, container, false);

        mGridView = (RecyclerView) view.findViewById(R.id.live_gift_selector_gridview);
        // The item count never changes, and removing the item animator lets notifyItemChanged
        // rebind a cell in place with no change animation.
        mGridView.setHasFixedSize(true);
        mGridView.setItemAnimator(null);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setLayoutManager(new GridLayoutManager(BasicConfig.getInstance().getAppContext(), mColumnsNums));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the adapter is attached, so the restored selection can notify the adapter's
        // cells.
        selectFirstEnter(true);
    }

    /**
     * 第一次选中
     *
     * @param first 需要判断是否之前已经选中过并且送出过
     */
    private void selectFirstEnter(boolean first) {
        // Without a recorder there is nothing to restore and no cell is selected.
        if (mGiftSelectRecorder != null) {
            //进来判断一下是否是请求到空投礼物后的调用了
            if (Middleware2MPGiftMgr.Companion.getInstances().isAssignGift()) {
                // When the assign-gift flag is set, first becomes false so the last selected
                // position is used instead of the last sent one; the flag is then cleared so only
                // this call consumes it.
                first = !Middleware2MPGiftMgr.Companion.getInstances().isAssignGift();
                Middleware2MPGiftMgr.Companion.getInstances().setAssignGift(false);
            }
            int lastSelectedPagerCount = first ? mGiftSelectRecorder.getLastSendPagerCount() : mGiftSelectRecorder.getLastSelectPagerCount();
            int lastSelectedPageIndex = first ? mGiftSelectRecorder.getLastSendPageIndex() : mGiftSelectRecorder
                    .getLastSelectIndex();
            int lastSelectedPosition = first ? mGiftSelectRecorder.getLastSendPosition() : mGiftSelectRecorder
                    .getLastSelectPosition();
            // Rebuilds the absolute list index using the page size that was recorded, e.g. page 1
            // of 8 with position 3 gives 11.
            final int lastSelectedFinalPosition = lastSelectedPageIndex * lastSelectedPagerCount + lastSelectedPosition;
            int finalSelectedPageIndex = 0;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // This works out to floor division: index 11 gives ceil(12/8 - 1) = 1 and cell 11
                // % 8 = 3 in portrait; in landscape it gives ceil(12/7 - 1) = 1 and cell 11 % 7 =
                // 4.
                double ceilPageIndex = Math.ceil(((double) (lastSelectedFinalPosition + 1)) / PAGE_MAX_GIFT_COUNT - 1);
                //向下取整选中页
                finalSelectedPageIndex = (int) ceilPageIndex;
                lastSelectedPosition = lastSelectedFinalPosition % PAGE_MAX_GIFT_COUNT;
            } else {
                double ceilPageIndex = Math.ceil(((double) (lastSelectedFinalPosition + 1)) / PAGE_MAX_GIFT_COUNT_LAND - 1);
                finalSelectedPageIndex = (int) ceilPageIndex;
                lastSelectedPosition = lastSelectedFinalPosition % PAGE_MAX_GIFT_COUNT_LAND;
            }

            // Only an absolute index of -1 produces page -1, and that page is clamped to 0.
            if (finalSelectedPageIndex == -1) {
                finalSelectedPageIndex = 0;
            }
            //如果选中位置是0，如果其上有红包和周卡，位置应该跳过红包和周卡
            if (lastSelectedFinalPosition == 0 && null != mGridAdapter &&
                    mGridAdapter.getItem(finalSelectedPageIndex) != mGridAdapter.EMPTY_GIFT_MATERIAL_BEAN) {
                GiftMaterialBean bean = (GiftMaterialBean) mGridAdapter.getItem(finalSelectedPageIndex);
                if (bean != null) {
                    // A leading red packet pushes the selection one cell on; a leading week card
                    // followed by a red packet pushes it two cells on.
                    if (bean.getIsRedPacket()) {
                        lastSelectedPosition++;
                    } else if (bean.isWeekCard()) {
                        GiftMaterialBean beanSecond = (GiftMaterialBean) mGridAdapter.getItem(finalSelectedPageIndex + 1);
                        if (beanSecond != null && beanSecond.getIsRedPacket()) {
                            lastSelectedPosition += 2;
                        } else {
                            lastSelectedPosition += 1;
                        }
                    }
                } else {
                    // getItem returns null when the list is null or empty.
                    MLog.info("GiftPageViewFragment", "bean is null");
                }
            }

            // Every page fragment computes the target, but only the one whose pageIndex matches
            // selects it, and only once.
            if (finalSelectedPageIndex == pageIndex && !isActionFirstEnterSelect) {
                isActionFirstEnterSelect = true;
                select(lastSelectedPosition);
            }
        }
    }

    /**
     * 第一页选中第一个位置
     */
    private void selectFirstWhenRefresh() {
        // Only page 0 selects, always its first cell.
        if (0 == pageIndex) {
            select(0);
        }
    }

    /**
     * position is a cell index within this page, and getItem adds the page offset to it.
     */
    public void select(int position) {
        if (null == mGridAdapter) {
            return;
        }

        if (mGridAdapter.getItem(position) != mGridAdapter.EMPTY_GIFT_MATERIAL_BEAN) {

            // When the list is empty, getItem returns null, so with a selection present this
            // clears it through setSelect(null).
            GiftMaterialBean bean = (GiftMaterialBean) mGridAdapter.getItem(position);
            if (bean == selectItem) {
                return;
            }

            setSelect(bean);
        } else {
            // A placeholder cell falls back to cell 0, and a placeholder at cell 0 stops here,
            // which bounds the recursion to one level.
            if (position == 0) {
                return;
            }

            select(0);
        }
    }

    @Override
    public void onDestroy() {
        // The task is cancelled before the selection is cleared, so a pending onPostExecute cannot
        // restart the animation; setSelect(null) also releases the animating view.
        if (null != mLoadGifRuleTask) {
            mLoadGifRuleTask.cancel(true);
        }
        setSelect(null);
        super.onDestroy();
    }


    /**
     * Holds the fragment and the image view weakly, so a pending Glide request does not keep
     * either alive.
     */
    private static class LoadGifCallBack implements RequestListener<Drawable> {

        private final GiftMaterialBean mGiftBean;
        private final WeakReference<ImageView> imageViewWeakReference;
        private final WeakReference<GiftPageViewFragment> fragmentWeakReference;

        public LoadGifCallBack(GiftPageViewFragment fragment, GiftMaterialBean bean, ImageView imageView) {
            mGiftBean = bean;
            imageViewWeakReference = new WeakReference<>(imageView);
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false leaves Glide's default handling in place, both on failure and on
            // success.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            final GiftPageViewFragment fragment = fragmentWeakReference.get();
            final ImageView imageView = imageViewWeakReference.get();
            if (null == fragment || null == imageView) {
                return false;
            }
            FragmentActivity activity = fragment.getActivity();

            if (null == activity || activity.isFinishing()) {
                return false;
            }
            GiftMaterialBean selectItem = fragment.selectItem;

            // setSelect rebinds the selected cell, which reloads its thumbnail; this reference
            // check starts the animation only for the bean that is still selected once that load
            // completes.
            if (null != selectItem && mGiftBean == selectItem) {
                fragment.playThumbAnim(selectItem);
            }
            return false;
        }
    }

    /**
     * Always reports mPageMaxCount cells and maps each cell to its list index through getItem.
     */
    private class GridAdapter extends RecyclerView.Adapter<GiftPageViewHolder> implements View.OnClickListener {
        /**
         * A sentinel compared by identity, marking cells past the end of the list; it is distinct
         * from the null that getItem returns for an empty list.
         */
        private final Object EMPTY_GIFT_MATERIAL_BEAN = new Object();//占位bean

        @Override
        public GiftPageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated without a parent, and explicit LayoutParams are set further on.
            View convertView = inflater.inflate(R.layout.meipai_live_gift_grid_item_view_live, null);
            GiftPageViewHolder viewHolder = new GiftPageViewHolder(convertView);
            viewHolder.layout_select_frame = (RelativeLayout) convertView.findViewById(R.id.layout_select_frame);
            int vWidth = 0;
            int vHeight = 0;
            // Portrait divides the screen width by the column count, e.g. 1080 / 4 = 270;
            // landscape divides DeviceUtils.getScreenHeight() by 7.
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) { //如果是竖屏
                vWidth = DeviceUtils.getScreenWidth() / mColumnsNums;
            } else {//如果是横屏
                vWidth = DeviceUtils.getScreenHeight() / mColumnsNums;
            }
            vHeight = (int) (vWidth / GRID_ITEM_RATIO);

            convertView.setLayoutParams(new ViewGroup.LayoutParams(vWidth, vHeight));
            viewHolder.tv_gift_price = (TextView) convertView.findViewById(R.id.tv_gift_item_price);
            viewHolder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_item_name);
            viewHolder.img_gift_thumb = (GiftImageView) convertView.findViewById(R.id.img_gift_item_thumb);
            viewHolder.frameRightView = convertView.findViewById(R.id.gift_frame_right);
            viewHolder.frameBottomView = convertView.findViewById(R.id.gift_frame_bottom);
            viewHolder.rlGiftContainer = convertView.findViewById(R.id.rl_gift_item_container);
            //背包样式
            viewHolder.mTvPackageExpired = (TextView) convertView.findViewById(R.id.tv_package_item_expired);
            viewHolder.mSTvPackageRemain = (StrokeTextView) convertView.findViewById(R.id.stv_package_item_remain);
            viewHolder.mViewStvWrap = convertView.findViewById(R.id.ll_package_remain_wrap);
            viewHolder.imageTag = (ImageView) convertView.findViewById(R.id.image_tag);
            viewHolder.viewRedPointTip = convertView.findViewById(R.id.view_red_point_tip);
            // The holder is stored as the default tag, while onClick reads the bean from the tag
            // keyed by R.id.img_gift_item_thumb.
            convertView.setTag(viewHolder);
            convertView.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public long getItemId(int position) {
            // Looks the position up in the full list without the page offset, returning the bean's
            // hash code, or the position itself when there is no bean.
            ArrayList<GiftMaterialBean> dataList = getGiftsData();

            if (position < dataList.size()) {
                GiftMaterialBean bean = dataList.get(position);

                if (null != bean) {
                    return bean.hashCode();
                } else {
                    return position;
                }
            }
            return position;
        }

        @Override
        public void onClick(View v) {
            // The bean is stored under this id as a view tag in onBindViewHolder. Placeholder
            // cells clear it, so clicks on them do nothing.
            Object tag = v.getTag(R.id.img_gift_item_thumb);

            if (tag instanceof GiftMaterialBean) {
                // Red packets are never selectable; a week card instead asks the parent
                // GiftComponent to show the week-card view.
                if (!((GiftMaterialBean) tag).getIsRedPacket() && !((GiftMaterialBean) tag).isWeekCard()) {
                    GiftMaterialBean bean = (GiftMaterialBean) tag;
                    setSelect(bean);

                    // Turns the list index into a cell position on the page, e.g. 11 % 8 = 3; a
                    // bean missing from the list gives -1 % 8 = -1, which is clamped to 0.
                    int updatePosition = getGiftsData().indexOf(bean) % mPageMaxCount;

                    if (updatePosition < 0) {
                        updatePosition = 0;
                    }
                    if (mGiftSelectRecorder != null) {
                        // Records page, cell and the page's cell count, which selectFirstEnter
                        // later combines as page * count + cell; the recorder is also handed to
                        // Middleware2MPGiftMgr.
                        mGiftSelectRecorder.recordSelectPosition(pageIndex, updatePosition, mGridAdapter
                                .getItemCount());
                        Middleware2MPGiftMgr.Companion.getInstances().setMGiftSelectRecorder(mGiftSelectRecorder);
                    }
                } else if (((GiftMaterialBean) tag).isWeekCard()) {
                    final Fragment fragment = getParentFragment();
                    if (fragment instanceof GiftComponent) {
                        ((GiftComponent) fragment).showWeekCard();
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(GiftPageViewHolder viewHolder, int position) {
            Object unCheckBean = getItem(position);

            if (unCheckBean == EMPTY_GIFT_MATERIAL_BEAN) {
                // Placeholder cells hide their content and selection frame and clear their
                // background and click tag; in landscape the right frame line is hidden as well.
                if (isScreenLandScape()) {
                    viewHolder.frameRightView.setVisibility(View.GONE);
                }
                viewHolder.layout_select_frame.setVisibility(View.GONE);
                viewHolder.rlGiftContainer.setVisibility(View.GONE);
                viewHolder.itemView.setBackgroundColor(0);
                viewHolder.itemView.setTag(R.id.img_gift_item_thumb, null);
            } else {
                viewHolder.rlGiftContainer.setVisibility(View.VISIBLE);
                GiftMaterialBean bean = (GiftMaterialBean) getItem(position);
                // Setting the bean tag here is what makes the cell clickable in onClick.
                viewHolder.itemView.setTag(R.id.img_gift_item_thumb, bean);

                if (null != bean) {
                    if (!bean.isWeekCard()) {
                        //加载礼物缩略图
                        String url = bean.getPic();
                        // The callback ties this load to the bean, so a completed load for the
                        // selected bean can start its animation.
                        GlideUtil.loadImage(GiftPageViewFragment.this, url, viewHolder.img_gift_thumb, new
                                LoadGifCallBack(GiftPageViewFragment.this, bean, viewHolder.img_gift_thumb));
                    } else {
                        // Week cards show a bundled drawable, which is decoded on every bind.
                        viewHolder.img_gift_thumb.setImageBitmap(BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.weekcar));
                    }

                    // In the package tab, a gift with positive popularity shows popularity in
                    // place of price. A gift without popularity shows its price.
                    if (mType == 1 && bean.getPopularity() != null && bean
                            .getPopularity().intValue() > 0) {
                        final int popularity = bean.getPopularity();
                        String popularityStr = String.valueOf(popularity) + "人气";
                        viewHolder.tv_gift_price.setText(popularityStr);
                    } else {
                        //如果是红包或周卡，将价格替换成描述
                        if (!bean.getIsRedPacket() && !bean.isWeekCard()) {
                            // A null price counts as 0, and integer division by 10 turns 1990 into
                            // 199 and 5 into 0.
                            long cost = null == bean.getPrice() ? 0 : bean.getPrice().longValue();
                            cost /= 10;
                            final String coinText;
                            // The unit label depends on the stored isShowDiamondAndroid
                            // preference: 0 gives 金币, anything else gives 金钻.
                            if (CommonPref.instance().getInt("isShowDiamondAndroid", 0) == 0) {
                                coinText = "金币";
                            } else {
                                coinText = "金钻";
                            }
                            viewHolder.tv_gift_price.setText(String.valueOf(cost) + coinText);

                            // A null or non-positive price hides the price text.
                            if (bean.getPrice() == null || bean.getPrice() <= 0) {
                                viewHolder.tv_gift_price.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Red packets and week cards show their description where the price
                            // would be, and week cards also toggle the red dot.
                            viewHolder.tv_gift_price.setText(bean.getDesc());
                            if (bean.isWeekCard()) {
                                viewHolder.viewRedPointTip.setVisibility(bean.isShowRedPoint() ? View.VISIBLE : View.GONE);
                            }
                        }
                    }

                    viewHolder.tv_gift_name.setText(bean.getName());

                    // The tag image is loaded only when a tag picture URL is present.
                    if (!StringUtils.isEmpty(bean.getTag_pic())) {
                        GlideUtil.loadImage(GiftPageViewFragment.this, bean.getTag_pic(), viewHolder.imageTag);
                    }

                    boolean isSelect = false;

                    if (mType == 0) {
                        // The gift list compares ids and never marks red packets or week cards as
                        // selected; the package list compares bag_gift_id. Both compare numeric
                        // values, so equal ids on different objects count as selected.
                        isSelect = null != selectItem && null != selectItem.getId() &&
                                !bean.getIsRedPacket() && !bean.isWeekCard() && null != bean.getId() &&
                                selectItem.getId().longValue() == bean.getId().longValue();
                    } else {
                        isSelect = null != selectItem && selectItem.getBag_gift_id() != null &&
                                null != bean.getBag_gift_id() &&
                                selectItem.getBag_gift_id().longValue() == bean.getBag_gift_id().longValue();
                    }
                    viewHolder.layout_select_frame.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                    // A selected cell gets the tinted background, a bold name and white price
                    // text; others get no background and white60 text.
                    viewHolder.itemView.setBackgroundColor(isSelect ? getResources().getColor(R.color
                            .meipai_live_color_8040ff_alpha30) : 0);

                    // 礼物名称
                    viewHolder.tv_gift_name.getPaint().setFakeBoldText(isSelect);
                    viewHolder.tv_gift_price.setTextColor(isSelect ? getResources().getColor(R.color.meipai_live_white)
                            : getResources().getColor(R.color.meipai_live_white60));

                    if (mType == 1) {
                        // The expiry text is first shown and then hidden while the cell is
                        // selected. It shows the caption when there is one, and it is hidden when
                        // there is no caption and expired_at is 0.
                        viewHolder.mTvPackageExpired.setVisibility(View.VISIBLE);
                        viewHolder.mViewStvWrap.setVisibility(View.VISIBLE);
                        viewHolder.mTvPackageExpired.setVisibility(isSelect ? View.GONE : View.VISIBLE);
                        if (!TextUtils.isEmpty(bean.getExpired_caption())) {
                            viewHolder.mTvPackageExpired.setText(bean.getExpired_caption());
                        } else if (bean.getExpired_at() == 0) {
                            viewHolder.mTvPackageExpired.setVisibility(View.GONE);
                        }
                        viewHolder.mSTvPackageRemain.setText("" + bean.getRemain_num());
                    } else {
                        // For types other than 1, only the expiry text is hidden; the remain-count
                        // wrapper is left unchanged.
                        viewHolder.mTvPackageExpired.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Pages are padded to full size, so a short last page shows placeholder cells in the
            // remaining positions.
            return mPageMaxCount;
        }

        public Object getItem(int position) {
            // Cell position to list index, e.g. page 2, 8 per page, cell 3 gives 19, which is a
            // placeholder if the list holds 19 or fewer gifts.
            position += pageIndex * mPageMaxCount;
            ArrayList<GiftMaterialBean> dataList = getGiftsData();
            if (null == dataList || dataList.isEmpty()) {
                return null;
            } else if (position >= dataList.size()) {
                return EMPTY_GIFT_MATERIAL_BEAN;
            } else {
                return dataList.get(position);
            }
        }

        public void refreshPackageRemain(long id, int num) {
            if (ListUtil.isNotEmpty(mPackageGifts)) {
                int index = 0;
                // The iterator allows removal inside the loop. index counts every bean visited,
                // removed ones included, so it follows positions in the list as it was before this
                // call.
                Iterator<GiftMaterialBean> iterator = mPackageGifts.iterator();
                while (iterator.hasNext()) {
                    GiftMaterialBean giftMaterialBean = iterator.next();
                    if (giftMaterialBean.getBag_gift_id() != null && giftMaterialBean.getBag_gift_id()
                            .longValue() == id) {
                        // Turns the list index into a cell position on this page. It is negative
                        // when the bean sits on an earlier page and past the page's end when it
                        // sits on a later one; getViewHolder then returns null.
                        int position = index - pageIndex * mPageMaxCount;
                        // A positive count updates the remaining number only when it does not
                        // increase. A count of zero or less removes the bean from the list; the
                        // page keeps its cell count, so every cell from the removed one on (from
                        // the top when it sat on an earlier page) is rebound to its shifted gift.
                        if (num > 0) {
                            // For example, a remain count of 5 updated with 3 becomes 3, while an
                            // update with 7 is ignored.
                            if (giftMaterialBean.getRemain_num() >= num) {
                                giftMaterialBean.setRemain_num(num);
                                GiftPageViewHolder holder = getViewHolder(position);
                                if (holder != null) {
                                    holder.mViewStvWrap.setVisibility(View.VISIBLE);
                                    holder.mSTvPackageRemain.setText("" + num);
                                }
                            }
                        } else {
                            iterator.remove();
                            // For example, removal at cell 3 with 8 cells rebinds cells 3 through
                            // 7, and a bean from an earlier page rebinds all 8.
                            notifyItemRangeChanged(Math.max(position, 0), getItemCount() - Math.max(position, 0));
                        }
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Holds the cell's child views, which onCreateViewHolder looks up once per cell.
     */
    private static class GiftPageViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_select_frame;
        TextView tv_gift_price;
        TextView tv_gift_name;
        GiftImageView img_gift_thumb;
        View frameRightView;
        View frameBottomView;
        View rlGiftContainer;
        TextView mTvPackageExpired;
        StrokeTextView mSTvPackageRemain;
        View mViewStvWrap;
        ImageView imageTag;
        View viewRedPointTip;

        public GiftPageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called from setSelect with the new non-null selection and this page's index.
     */
    public interface GiftSelectCallBack {
        void onSelect(GiftMaterialBean bean, int page);
    }

    private GiftSelectCallBack giftSelectCallBack;

    public void setGiftSelectCallBack(GiftSelectCallBack giftSelectCallBack) {
        this.giftSelectCallBack = giftSelectCallBack;
    }

    private GiftPageViewHolder getViewHolder(int position) {

        // Returns null before the view exists, for negative positions, and for cells the
        // RecyclerView has not currently laid out.
        if (null == mGridView || position < 0) {
            return null;
        }
        return (GiftPageViewHolder) mGridView.findViewHolderForAdapterPosition(position);
    }

    /**
     * An inner class, so onPostExecute can read the fragment's selectItem and the grid's view
     * holders.
     */
    private class LoadGiftRuleTask extends AsyncTask<GiftMaterialBean, Void, GiftRule> {

        /**
         * Written on the background thread and read in onPostExecute; it stays null when the rule
         * has no still image or the file is absent.
         */
        private Bitmap mBitmap;
        private GiftMaterialBean mBindGiftItem;

        /**
         * Compares by reference. mBindGiftItem is set only once doInBackground starts and is
         * cleared in onPostExecute, so a repeated request that arrives before the background work
         * begins still replaces the task.
         */
        public boolean isTheSameGiftPlaying(GiftMaterialBean target) {
            return mBindGiftItem == target;
        }

        @Override
        protected GiftRule doInBackground(GiftMaterialBean... params) {
            if (null == params || params.length == 0 || null == params[0]) {
                return null;
            }
            GiftMaterialBean gift = params[0];
            if (null == gift.getId()) {
                return null;
            }
            mBindGiftItem = gift;
            String giftId = String.valueOf(gift.getId());

            // The rule is read from rule_pre.json inside the gift's pre-effect directory given by
            // the manager.
            String path = Middleware2MPGiftMgr.Companion.getInstances().getPreEffectPath(gift.getId());

            GiftRule rule = AbstractAnimateDecoder.commonLoadGiftRule(giftId, path, "rule_pre.json", null);

            // Only rule types 2 and 3 name a still image; type 3 builds its path with
            // GiftTarget.getMultiImagePathFormat, and type 2 joins the directory with rule.image.
            if (null != rule && (rule.type == 3 || rule.type == 2)) {
                //将静态文件转成bitmap
                String imagePath;
                if (rule.type == 3) {
                    imagePath = GiftTarget.getMultiImagePathFormat(rule, path);
                } else {
                    imagePath = path + File.separator + rule.image;
                }
                File file = new File(imagePath);
                if (file.exists()) {
                    mBitmap = AnimateResourceLoader.getInstance().synLoadSdCardImage(imagePath);
                }
            }
            return rule;
        }

        @Override
        protected void onPostExecute(GiftRule rule) {
            //如果已经上了其他礼物或者停止

            if (null != rule && null != mBindGiftItem && mBindGiftItem == selectItem) {
                ArrayList<GiftMaterialBean> dataList = getGiftsData();

                if (!dataList.isEmpty()) {
                    int index = dataList.indexOf(mBindGiftItem);
                    if (index >= 0) {
                        // The cell is the list index modulo page size, e.g. index 9 with 8 per
                        // page gives cell 1.
                        index = (index % mPageMaxCount);
                        GiftPageViewHolder viewHolder = getViewHolder(index);

                        if (null != viewHolder && null != viewHolder.img_gift_thumb) {
                            // Remembered so the next setSelect can release this animation.
                            mCurrentGiftImageView = viewHolder.img_gift_thumb;
                            if (null != mBitmap && !mBitmap.isRecycled()) {
                                viewHolder.img_gift_thumb.setImageBitmap(mBitmap);
                            }

                            // The measured size is 0 if the thumbnail has not been measured yet.
                            int width = viewHolder.img_gift_thumb.getMeasuredWidth();
                            int height = viewHolder.img_gift_thumb.getMeasuredHeight();
                            viewHolder.img_gift_thumb.setGifParams(rule, width, height);
                            viewHolder.img_gift_thumb.startGifAnimation();
                        }
                    }

                }
            }

            // Cleared so a later selection of the same gift starts a new task instead of being
            // skipped.
            mBindGiftItem = null;
        }
    }

    private void playThumbAnim(GiftMaterialBean gift) {
        if (null == gift || null == gift.getId()) {
            return;
        }

        if (null != mLoadGifRuleTask) {
            // A task already working on the same bean is left to finish; any other task is
            // cancelled and replaced.
            if (mLoadGifRuleTask.isTheSameGiftPlaying(gift)) {
                return;
            }

            mLoadGifRuleTask.cancel(true);
            mLoadGifRuleTask = null;
        }

        mLoadGifRuleTask = new LoadGiftRuleTask();
        mLoadGifRuleTask.execute(gift);
    }

    public void setSelect(GiftMaterialBean item) {
        // Reselecting the same item, or calling before onCreate, does nothing.
        if (selectItem == item || null == mGridAdapter) {
            return;
        }

        ArrayList<GiftMaterialBean> data = getGiftsData();
        if (null != selectItem) {
            if (null != mCurrentGiftImageView) {
                mCurrentGiftImageView.release();
                mCurrentGiftImageView = null;
            }
            // A bean missing from the list gives -1 % n = -1, so no cell is notified; selectItem
            // is set to null first so that cell rebinds without its highlight.
            int updatePosition = data.indexOf(selectItem) % mPageMaxCount;
            selectItem = null;
            if (updatePosition >= 0) {
                mGridAdapter.notifyItemChanged(updatePosition);
            }
        }

        // selectItem is updated before the callback runs, so the callback sees the new selection;
        // clearing the selection with null fires no callback.
        selectItem = item;
        if (null != item) {
            if (null != giftSelectCallBack) {
                giftSelectCallBack.onSelect(selectItem, pageIndex);
            }
            int updatePosition = data.indexOf(item) % mPageMaxCount;
            if (updatePosition >= 0) {
                mGridAdapter.notifyItemChanged(updatePosition);
            }
        }
    }

    /**
     * 更新指定item的视图
     */
    public void updateClickItem(GiftMaterialBean item) {
        if (null == mGridAdapter || null == item) {
            return;
        }

        ArrayList<GiftMaterialBean> data = getGiftsData();
        // Rebinds the item's cell, found as list index modulo page size; an item not in the list
        // does nothing.
        int updatePosition = data.indexOf(item) % mPageMaxCount;
        if (updatePosition >= 0) {
            mGridAdapter.notifyItemChanged(updatePosition);
        }
    }

    private ArrayList<GiftMaterialBean> getGiftsData() {
        if (mType == 0) {
            // The shared list is cast to ArrayList; the package branch returns null until
            // setPackageGift has been called.
            return (ArrayList<GiftMaterialBean>) Middleware2MPGiftMgr.Companion.getInstances().getMPGiftList();
        } else {
            return mPackageGifts;
        }
    }

    /**
     * Must be set before onViewCreated for the last selection to be restored.
     */
    public void setGiftSelectRecorder(GiftSelectRecorder giftSelectRecorder) {
        this.mGiftSelectRecorder = giftSelectRecorder;
    }

    public void refreshPackageRemain(long id, int remain) {
        // Does nothing before onCreate has created the adapter.
        if (mGridAdapter != null) {
            mGridAdapter.refreshPackageRemain(id, remain);
        }
    }

    protected boolean isScreenLandScape() {
        // Reads the live configuration rather than mOrientation, and returns false once the
        // fragment has no context.
        if (getContext() != null) {
            return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

}
