/*
 * Shows a list of users who can be invited to a PK, each row with avatar, name, sex icon and an
 * action button whose look follows the item's UserState. Tapping the button marks the item
 * PK_COUNTDOEN with countDown -10 and sends an invite through IMeiPaiPkCore. On success it starts
 * a per-item countdown on mHandler that rewrites the button each second and resets the item to
 * PK_START when it runs out. Tapping the avatar or name opens that user's card. Button state lives
 * in the item objects rather than the holders, so rebinding through changeActionButton restores
 * it; onDestory stops all ticks and cancels pending invite requests.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog.Adapter;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model.MeiPaiPKInviteOrientRecyclerAdapterInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleCompatImageView;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MeiPaiPKInviteOrientRecyclerAdapter extends RecyclerView.Adapter<MeiPaiPKInviteOrientRecyclerAdapter.MyViewHolder>
        implements
        View.OnClickListener {


    private static final String TAG = "MeiPaiPKInviteOrientRecyclerAdapter";

    /**
     * Adapter-owned list: setData replaces its contents, and getData hands out this same list.
     */
    private ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> adapterItem = new ArrayList<>();
    /**
     * Set true on an invite tap; set back to false when that request fails or when an item's
     * countdown expires.
     */
    public boolean isActionStateStart;
    private FragmentActivity mContext;
    /**
     * Holds every invite request subscription so that onDestory can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * One handler drives the countdown for all items. Each item's ticks are posted with the item
     * as token, so starting a new countdown cancels only that item's earlier countdown.
     */
    Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());


    /**
     * Button state of one row; init maps the int codes back to constants.
     */
    public enum UserState {
        PK_START(0),

        PK_PLAYING(1),

        PK_NO_INVITE(2),

        PK_COUNTDOEN(3);

        private int state;

        UserState(int state) {
            this.state = state;
        }

        /**
         * Any code other than 1, 2 or 3, including 0, yields PK_START.
         */
        public static UserState init(int state) {
            switch (state) {
                case 0:
                    return PK_START;
                case 1:
                    return PK_PLAYING;
                case 2:
                    return PK_NO_INVITE;
                case 3:
                    return PK_COUNTDOEN;
                default:
                    return PK_START;
            }

        }

        public int state() {
            return state;
        }
    }


    public MeiPaiPKInviteOrientRecyclerAdapter(RecyclerView recyclerView, FragmentActivity mContext) {
        isActionStateStart = false;
        this.mContext = mContext;
    }

    /**
     * Looks up the four row views once; onCreateViewHolder routes clicks on avatar, name and
     * action to the adapter's onClick.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public CircleCompatImageView avatar;
        public TextView name;
        public ImageView sex;
        public Button action;

        public MyViewHolder(View view) {
            super(view);
            avatar = (CircleCompatImageView) view.findViewById(R.id.meipai_pk_invate_oriented_portrait_imageView);
            name = (TextView) view.findViewById(R.id.meipai_pk_invate_oriented_name_textView);
            sex = (ImageView) view.findViewById(R.id.meipai_pk_invate_oriented_sex_imageView);
            action = (Button) view.findViewById(R.id.meipai_pk_invate_oriented_action_button);
        }
    }

    /**
     * A null list keeps the current items. No notify call is made here, so the rows change only
     * when the adapter is next notified.
     */
    public void setData(ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> data) {
        if (data != null) {
            adapterItem.clear();
            adapterItem.addAll(data);
        }
    }

    public void cleanData() {
        adapterItem.clear();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change the rows.
     */
    public ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> getData() {
        if (adapterItem != null) {
            return adapterItem;
        } else {
            return null;
        }
    }


    /**
     * Row views carry their adapter position as a tag, set in onBindViewHolder, and that tag picks
     * the item; a position at or past the end of the list is ignored.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.meipai_pk_invate_oriented_action_button) {
            int mposition = (int) v.getTag();

            if (mposition >= adapterItem.size()) return;
            isActionStateStart = true;
            MeiPaiPKInviteOrientRecyclerAdapterInfo item = adapterItem.get(mposition);

            //重置内容
            item.userState = UserState.PK_COUNTDOEN;
            // -10 means "sent, no reply yet": changeActionButton shows the waiting-for-response
            // label for it instead of a number of seconds.
            item.countDown = -10;

            Button bt = (Button) v;
            changeActionButton(item, bt);

            MLog.info(TAG, "position1:" + mposition, new Object[0]);
            // Callbacks are moved to the main thread because they change the button and the item
            // state.
            Disposable disposable = ((IMeiPaiPkCore) CoreFactory.getCore(IMeiPaiPkCore.class))
                    .reqInviteWithCallBack(item.uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<MeiPaiPkProtocols.PMeipaiPKNotify>() {
                                @Override
                                public void accept(MeiPaiPkProtocols.PMeipaiPKNotify rspInfo) throws Exception {
                                    MLog.info(TAG, "[PK] reqInviteWithCallBack rsp: " + rspInfo, new Object[0]);
                                    int result = rspInfo.result;

                                    // 0 = invite sent, 1 = already in PK, 6 = cannot be invited
                                    if (result == 0) {
                                        // The server sends the seconds left as a string, and this
                                        // becomes the countdown's start value; for example "30"
                                        // makes the button show 30S and then count down.
                                        item.countDown = StringUtils.safeParseInt(rspInfo.extendInfo.get("iv_left_sec"));
                                        countDownInviteTime(bt, mposition, item);
                                    } else {
                                        isActionStateStart = false;


                                        // Codes 1 and 6 lock the button with their own labels; any
                                        // other failure returns it to PK_START so it can be tapped
                                        // again.
                                        if (result == 1) {
                                            item.userState = UserState.PK_PLAYING;
                                        } else if (result == 6) {
                                            item.userState = UserState.PK_NO_INVITE;
                                        } else {
                                            item.userState = UserState.PK_START;
                                        }
                                        changeActionButton(item, bt);

                                        if (!FP.empty(rspInfo.errDesc)) {//弹出错误信息提示
                                            Toast.makeText(BasicConfig.getInstance().getAppContext(), rspInfo.errDesc, 0).show();
                                        }
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On a request error the item returns to PK_START and the
                                    // button is enabled again.
                                    isActionStateStart = false;
                                    Toast.makeText(BasicConfig.getInstance().getAppContext(), "网络异常,请稍后重试", 0).show();
                                    item.userState = UserState.PK_START;
                                    changeActionButton(item, bt);
                                    MLog.error(TAG, "[PK] reqInviteWithCallBack error: " + throwable, new Object[0]);
                                }
                            }
                    );

            isActionStateStart = true;
            compositeDisposable.add(disposable);

        } else if (v.getId() == R.id.meipai_pk_invate_oriented_portrait_imageView || v.getId() == R.id.meipai_pk_invate_oriented_name_textView) {
            // Avatar and name taps open the user's card; a uid of zero or less counts as bad data
            // and only shows a toast.
            int mposition = (int) v.getTag();
            if (mposition >= adapterItem.size()) return;

            MeiPaiPKInviteOrientRecyclerAdapterInfo item = adapterItem.get(mposition);
            if (item.uid > 0) {
                MeipaiPersonalCardBuilder builder = new MeipaiPersonalCardBuilder(item.uid);
                builder.fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.NORMAL_USER);
                builder.show();
            } else {
                Toast.makeText(BasicConfig.getInstance().getAppContext(), "数据错误", 0).show();
            }

        }

    }

    /**
     * The adapter itself is the click listener for all three tappable views; onClick tells them
     * apart by view id.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.meipai_listlitem_pk_invite_oriented, parent, false);
        MyViewHolder vh = new MyViewHolder(itemView);

        vh.action.setOnClickListener(this);
        vh.avatar.setOnClickListener(this);
        vh.name.setOnClickListener(this);
        return vh;
    }


    /**
     * Every shown value comes from the item, so a recycled holder is redrawn from scratch,
     * including the action button through changeActionButton.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (position >= adapterItem.size()) return;

        MeiPaiPKInviteOrientRecyclerAdapterInfo item = adapterItem.get(position);

        holder.avatar.setTag(null);

        // The app's request manager: an activity's one clears its targets on destroy and would
        // read the position tag as its request.
        Glide.with(mContext.getApplicationContext()).load(item.imageURL)
                .apply(RequestOptions.placeholderOf(R.drawable.meipai_default_avatar_small))
                .into(holder.avatar);
        holder.name.setText(item.name + "");

        if (item.sex == 1) {
            holder.sex.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_male_icon));
        } else if (item.sex == 0) {
            holder.sex.setImageDrawable(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_female_icon));

        }
        changeActionButton(item, holder.action);
        // The tags are rewritten on every bind, so onClick always reads the position of the
        // current binding.
        holder.action.setTag(position);
        holder.avatar.setTag(position);
        holder.name.setTag(position);
    }


    @Override
    public int getItemCount() {
        return adapterItem.size();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Stops every item's countdown and cancels invite requests. A disposed CompositeDisposable
     * also disposes anything added to it later.
     */
    public void onDestory() {
        mHandler.removeCallbacksAndMessages(null);
        compositeDisposable.dispose();
    }

    /**
     * Drops all countdown ticks and rebinds every row from item state; rows still in PK_COUNTDOEN
     * then show their last count and get no further ticks.
     */
    public void onInVitedStateChange() {
        mHandler.removeCallbacksAndMessages(null);
        notifyDataSetChanged();
    }

    /**
     * Ticks run one second apart: each shows countDown while it is 0 or more, reposts, then
     * decrements. Starting at 2, the ticks show 2S, 1S and 0S. The tick at -1 changes no text and
     * reposts. The tick at -2 enables the button, sets PK_START and rebinds the row, so the reset
     * lands about two seconds after 0S. position is the one captured at the tap.
     */
    private void countDownInviteTime(@NonNull final Button action, final int position, final MeiPaiPKInviteOrientRecyclerAdapterInfo item) {
        Runnable rb = new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG, "item.countDown:" + item.countDown, new Object[0]);
                if (item.countDown < -1) {
                    action.setEnabled(true);
                    item.userState = UserState.PK_START;
                    notifyItemChanged(position);
                    isActionStateStart = false;
                } else {
                    if (item.countDown >= 0) {
                        action.setText("等待中" + item.countDown + "S");
                    }

                    // Posting with item as the token lets removeCallbacksAndMessages(item) cancel
                    // just this item's chain.
                    mHandler.postAtTime(this, item, SystemClock.uptimeMillis() + 1000);
                }
                item.countDown--;
            }
        };

        // Clears this item's pending ticks only, so other items' countdowns keep running.
        mHandler.removeCallbacksAndMessages(item);
        mHandler.postAtTime(rb, item, SystemClock.uptimeMillis());
    }

    /**
     * Maps UserState to button width, enabled flag, label, text colour and background. Only
     * PK_START is enabled, and it is narrower (60dp against 80dp).
     */
    private void changeActionButton(MeiPaiPKInviteOrientRecyclerAdapterInfo item, Button action) {
        switch (item.userState) {
            case PK_START:
                ViewGroup.LayoutParams params = action.getLayoutParams();
                params.width = ScreenUtil.getInstance().dip2px(60);

                action.setLayoutParams(params);
                action.setEnabled(true);
                action.setText("发起PK");
                action.setTextColor(Color.parseColor("#FFFFFFFF"));
                action.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_button_radius));
                break;
            case PK_COUNTDOEN:
                ViewGroup.LayoutParams params2 = action.getLayoutParams();
                params2.width = ScreenUtil.getInstance().dip2px(80);

                action.setLayoutParams(params2);
                action.setEnabled(false);

                // Negative counts other than the -10 sentinel show 0S; for example, -1 at the end
                // of a countdown shows 0S.
                if (item.countDown == -10) {
                    action.setText("等待响应中");
                } else {
                    int sec = 0;
                    if (item.countDown >= 0) {
                        sec = item.countDown;
                    }
                    action.setText("等待中" + sec + "S");
                }
                action.setTextColor(Color.parseColor("#59FFFFFF"));
                action.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_button_radius_disable));

                break;
            case PK_PLAYING:
                ViewGroup.LayoutParams params3 = action.getLayoutParams();
                params3.width = ScreenUtil.getInstance().dip2px(80);

                action.setLayoutParams(params3);
                action.setEnabled(false);
                action.setText("火热PK中");
                action.setTextColor(Color.parseColor("#59FFFFFF"));
                action.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_button_radius_disable));
                break;
            case PK_NO_INVITE:
                ViewGroup.LayoutParams params4 = action.getLayoutParams();
                params4.width = ScreenUtil.getInstance().dip2px(80);

                action.setLayoutParams(params4);
                action.setEnabled(false);
                action.setText("不可邀请");
                action.setTextColor(Color.parseColor("#59FFFFFF"));
                action.setBackground(DrawableUtil.getDrawable(R.drawable.meipai_pk_invite_button_radius_disable));
                break;
        }
    }
}
