// Stand-in for the host's program-info bar (anchor name and portrait, follow icon, online count):
// the partner fragment gives the layout, whose views are found by their id names
// (program_anchor_name, program_online_count, program_attention_icon, program_portrait,
// program_real_love_layout), or keeps the host's own bar. The follow icon subscribes through the
// subscribe core and stays hidden on an anchor's bar (argument isAudience false); join and leave
// of the channel reach the *Abstract hooks. A bar given no anchor (argument extra_uid) shows the
// anchor of each channel joined.
package com.yy.mobile.ui.programinfo;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.subscribe.ISubscribeCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Fills the bar's views (built in code when getLayoutResId gives 0, else looked up by id name, so
 * any may be null) and keeps the anchor in mUid, which a follow tap, subscribe results and the
 * follow query all use. Each showAnchor call disposes the previous follow query before starting
 * one for the current uid, so an earlier anchor's answer cannot set isFollowed or the icon. A
 * subscribe success hides the icon and sets subscribeIconVisible to false. Every bus and query
 * subscription sits in hostDisposables until onDestroyView clears it.
 */
public abstract class ProgramInfoFragment extends Fragment implements com.yy.mobile.ui.basicchanneltemplate.component.IComponent {
    protected View mRootView;
    protected TextView mAnchorName;
    protected TextView tvOnlineCount;
    protected ImageView mIvAttentionIcon;
    protected ImageView mPortrait;
    protected ViewGroup rlRealLoveLayout;
    protected boolean isFollowed;
    protected long mUid;
    protected String iconUrlCache = "";
    protected final MutableLiveData<Boolean> subscribeIconVisible = new MutableLiveData<>();
    private final CompositeDisposable hostDisposables = new CompositeDisposable();
    /** The follow state asked for the anchor shown: a later anchor's query replaces it. */
    private io.reactivex.disposables.Disposable followQuery;

    /** 0: the host's own bar (portrait, name, online count, follow icon in a row). */
    protected int getLayoutResId() {
        return 0;
    }

    /** The host's default portrait: a grey square. */
    protected int getDefaultPortraitResId() {
        return android.R.color.darker_gray;
    }

    /** The channel's anchor. */
    protected long getUidAbstract() {
        return ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
    }

    protected void onJoinChannelSuccessAbstract(ChannelInfo channelInfo) {
    }

    protected void leaveCurrentChannelAbstract(ChannelInfo channelInfo) {
    }

    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", requireContext().getPackageName());
        return id == 0 ? null : (T) mRootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutResId() == 0) {
            android.widget.LinearLayout bar = new android.widget.LinearLayout(inflater.getContext());
            int size = (int) (36 * getResources().getDisplayMetrics().density);
            bar.addView(mPortrait = new ImageView(inflater.getContext()), size, size);
            bar.addView(mAnchorName = new TextView(inflater.getContext()));
            bar.addView(tvOnlineCount = new TextView(inflater.getContext()));
            bar.addView(mIvAttentionIcon = new ImageView(inflater.getContext()), size, size);
            mIvAttentionIcon.setImageResource(android.R.drawable.ic_input_add);
            mIvAttentionIcon.setVisibility(View.GONE);
            return mRootView = bar;
        }
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        mAnchorName = find("program_anchor_name");
        tvOnlineCount = find("program_online_count");
        mIvAttentionIcon = find("program_attention_icon");
        mPortrait = find("program_portrait");
        rlRealLoveLayout = find("program_real_love_layout");
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        final boolean givenAnchor = args != null && args.getLong("extra_uid") > 0;
        mUid = givenAnchor ? args.getLong("extra_uid") : getUidAbstract();
        if (mPortrait != null) {
            mPortrait.setImageResource(getDefaultPortraitResId());
        }
        showAnchor();
        initOnlineAudienceNum();
        final ISubscribeCore subscribeCore = ICoreManagerBase.getCore(ISubscribeCore.class);
        if (mIvAttentionIcon != null && subscribeCore != null) {
            mIvAttentionIcon.setOnClickListener(v -> subscribeCore.subscribeObservable(mUid).subscribe(() -> { }, e -> { }));
        }
        hostDisposables.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true)
                .subscribe(e -> {
                    if (e.getAnchorUid() == mUid && e.getSuccess()) {
                        isFollowed = true;
                        if (mIvAttentionIcon != null) {
                            mIvAttentionIcon.setVisibility(View.GONE);
                        }
                        subscribeIconVisible.setValue(false);
                        dealWithUnionFansClub(true);
                    }
                }));
        hostDisposables.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                .subscribe(e -> {
                    // a bar given no anchor shows the joined channel's
                    if (!givenAnchor) {
                        mUid = getUidAbstract();
                        showAnchor();
                    }
                    onJoinChannelSuccessAbstract(e.getInfo());
                }));
        hostDisposables.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                .subscribe(e -> {
                    leaveCurrentChannelAbstract(e.getInfo());
                    onLeaveChannel(e.getInfo());
                }));
    }

    /** The anchor's cached name and portrait url, and whether the user follows the anchor. */
    private void showAnchor() {
        IProfileCore profileCore = ICoreManagerBase.getCore(IProfileCore.class);
        EntUserInfo info = profileCore == null ? null : profileCore.getCachedProfileInfo(mUid);
        if (info != null && mAnchorName != null) {
            mAnchorName.setText(info.nickName);
            iconUrlCache = info.logo == null ? "" : info.logo;
        }
        ISubscribeCore subscribeCore = ICoreManagerBase.getCore(ISubscribeCore.class);
        if (followQuery != null) {
            followQuery.dispose();
        }
        if (subscribeCore != null && mUid > 0) {
            hostDisposables.add(followQuery = subscribeCore.querySubscribeObservable(mUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(followed -> {
                        isFollowed = followed;
                        dealWithUnionFansClub(false);
                        showFollowIcon(!followed);
                    }, e -> showFollowIcon(true)));
        }
    }

    protected void initOnlineAudienceNum() {
    }

    public void showFollowIcon(boolean flag) {
        if (mIvAttentionIcon != null) {
            mIvAttentionIcon.setVisibility(flag && (getArguments() == null || getArguments().getBoolean("isAudience", true)) ? View.VISIBLE : View.GONE);
        }
    }

    public void onLeaveChannel(ChannelInfo channelInfo) {
    }

    public void updateCurrentChannelOnlineCount(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs args) {
    }

    public void updateChannelId(ChannelInfo info) {
    }

    public void onAnchorLiveLabelResponse(IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs args) {
    }

    /** The user (un)followed the anchor (isUserSurcribe) or the state was read on entry. */
    public void dealWithUnionFansClub(boolean isUserSurcribe) {
    }

    public void unionFansClubState(boolean state) {
    }

    protected boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void onDestroyView() {
        hostDisposables.clear();
        super.onDestroyView();
    }

    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        }
        return view;
    }
}
