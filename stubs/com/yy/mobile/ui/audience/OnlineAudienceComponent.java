// Stand-in for the host's online-audience component: a bar with the current channel's name (updated
// on join) and the mic-queue icon (view id "audience_mic"); its @Autowired arguments are injected on
// create. A subclass with its own layout (getRootViewLayoutResId) gets that layout instead, whose
// portrait exit button (iv_exit_portrait) asks onPreLeaveChannel, which by default leaves through
// the subclass's leave-channel helper.
package com.yy.mobile.ui.audience;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.RxBus;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.leavechannel.LeaveChannelHelper;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class OnlineAudienceComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    private Disposable joinEvents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getRootViewLayoutResId() != 0) {
            View root = inflater.inflate(getRootViewLayoutResId(), container, false);
            mExitViewPortrait = root.findViewById(com.yy.mobile.plugin.pluginunionlive.R.id.iv_exit_portrait);
            if (mExitViewPortrait != null) {
                mExitViewPortrait.setOnClickListener(v -> onPreLeaveChannel());
            }
            return root;
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setBackgroundColor(0x99000000);
        layout.setPadding(24, 24, 24, 24);
        final TextView audience = new TextView(inflater.getContext());
        audience.setTextColor(Color.WHITE);
        showChannel(audience, ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo());
        layout.addView(audience, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        joinEvents = RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                .subscribe(new Consumer<IChannelLinkClient_onJoinChannelSuccess_EventArgs>() {
                    @Override
                    public void accept(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
                        showChannel(audience, event.getInfo());
                    }
                });
        TextView mic = new TextView(inflater.getContext());
        mic.setText("麦序");
        mic.setTextColor(Color.BLACK);
        mic.setBackgroundColor(Color.YELLOW);
        mic.setId(getResources().getIdentifier("audience_mic", "id", inflater.getContext().getPackageName()));
        layout.addView(mic);
        return layout;
    }

    private static void showChannel(TextView view, ChannelInfo channel) {
        view.setText(channel == null ? "" : channel.channelName);
    }

    @Override
    public void onDestroyView() {
        if (joinEvents != null) joinEvents.dispose();
        super.onDestroyView();
    }

    protected View mExitViewPortrait;
    protected LeaveChannelHelper mLeaveChannelHelper = createLeaveChannelHelper();
    protected android.widget.PopupWindow tipsPopupWindow;
    protected final Runnable hideTipsPopWindowRunnable = this::hideTipsPopWindow;
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    public int getRootViewLayoutResId() {
        return 0;
    }

    public android.os.Handler getHandler() {
        return handler;
    }

    public View.OnClickListener getExitOnClickListener() {
        return v -> onPreLeaveChannel();
    }

    public LeaveChannelHelper createLeaveChannelHelper() {
        return new LeaveChannelHelper();
    }

    public void onPreLeaveChannel() {
        mLeaveChannelHelper.onLeaveChannel(getActivity());
    }

    public void showProgramInfoComponent() {
    }

    public void addAudienceListView(com.duowan.mobile.entlive.events.IMicAudienceClient_addAudienceListView_EventArgs busEventArgs) {
    }

    public void onChatInputSwitch(com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
    }

    public void hideTipsPopWindow() {
        if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
            tipsPopupWindow.dismiss();
        }
    }
}
