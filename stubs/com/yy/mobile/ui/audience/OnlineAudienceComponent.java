// Stand-in for the host's online-audience component: a bar with the current channel's name (updated
// on join) and the mic-queue icon (view id "audience_mic"); its @Autowired arguments are injected on
// create.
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
        joinEvents.dispose();
        super.onDestroyView();
    }
}
