// Stand-in for the host's public chat component: a scrolling list of the public chat lines that its
// model (made by the subclass) shows, each line the message's spannable (else its text).
package com.yy.mobile.ui.basicvideomodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.publicchat.model.PublicChatBaseModel;
import com.yymobile.core.channel.ChannelMessage;

import kotlin.Unit;

public abstract class BasicChatPluginComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    private AbstractComponentContainer template;
    private PublicChatBaseModel model;
    private LinearLayout lines;

    public AbstractComponentContainer getTemplate() {
        return template;
    }

    public void setTemplate(AbstractComponentContainer template) {
        this.template = template;
    }

    protected abstract PublicChatBaseModel onCreatePublicChatModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        lines = new LinearLayout(inflater.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(lines);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        model = onCreatePublicChatModel();
        model.setOnShow(message -> {
            showMessage(message);
            return Unit.INSTANCE;
        });
        model.initModel(getActivity());
    }

    @Override
    public void onDestroyView() {
        model.deInitModel();
        super.onDestroyView();
    }

    /** The lines shown, oldest first. */
    public java.util.List<CharSequence> getShownLines() {
        java.util.List<CharSequence> shown = new java.util.ArrayList<>();
        for (int i = 0; lines != null && i < lines.getChildCount(); i++) {
            shown.add(((TextView) lines.getChildAt(i)).getText());
        }
        return shown;
    }

    private void showMessage(ChannelMessage message) {
        TextView line = new TextView(getContext());
        line.setTextColor(0xFFFFFFFF);
        line.setText(message.spannable != null ? message.spannable : message.text);
        lines.addView(line);
    }
}
