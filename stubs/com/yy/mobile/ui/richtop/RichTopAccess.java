// Stand-in for the host's rich-top bar (contribution total, week star, the rich-top list): the
// fragment that a template module places in the room. The plug-in gives its view and ids; the host
// part shows the total and opens the rich-top list when the bar is clicked.
package com.yy.mobile.ui.richtop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankRsp_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.ui.weekstar.WeekStarController;

/**
 * A fragment whose view comes from the subclass's createView. onViewCreated looks up the rich-top
 * and week-star views by the int ids that the subclass must set first. A click reaches
 * createRichTopFragment only when the rich-top view is a TextView and the activity is an
 * unfinished FragmentActivity. Most hooks here do nothing, and onDestroyView unbinds events and
 * drops any handler posts still pending.
 */
public abstract class RichTopAccess extends Fragment implements View.OnClickListener, EventCompat {
    public enum EnvType { OPEN_LIVE, LIVE_ROOM }

    protected final EnvType envType;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected int mobile_live_new_richtop_layout;
    protected int moble_live_add_week_star_layout;
    protected int weekstar_broadcast_anmi_mobile_live;
    protected int tv_info_weekstar_broadcast_moblie_live;
    protected View richTopLayout;
    protected View weekStarLayout;
    protected TextView tvRichTop;
    protected TextView tvVal;
    protected boolean isNeedReq = true;
    protected long mTotalRichRank;
    protected int mCurrentHourRank = -2;
    protected WeekStarController weekStarController;

    public RichTopAccess(EnvType envType) {
        this.envType = envType;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, EnvType entType);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, envType);
    }

    @Override
    public void onViewCreated(@android.support.annotation.Nullable View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        richTopLayout = view.findViewById(mobile_live_new_richtop_layout);
        weekStarLayout = view.findViewById(moble_live_add_week_star_layout);
        if (richTopLayout instanceof TextView) {
            tvRichTop = (TextView) richTopLayout;
            tvRichTop.setOnClickListener(this);
        }
        needResetLayoutPosition();
        initWeekStar();
        onEventBind();
    }

    public void isRequest(long anchorId) {
    }

    protected void hideWeekStarLayout() {
        if (weekStarLayout != null) {
            weekStarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == tvRichTop && checkActivityValid()) {
            ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .add(createRichTopFragment(), "RichTopFragment").commitAllowingStateLoss();
        }
    }

    public void initWeekStar() {
    }

    public abstract Fragment createRichTopFragment();

    protected boolean checkActivityValid() {
        return getActivity() instanceof FragmentActivity && !getActivity().isFinishing();
    }

    public SpannableStringBuilder setRichText(String s) {
        return new SpannableStringBuilder(s == null ? "" : s);
    }

    public boolean isNeedrecoveryRichTopView() {
        return true;
    }

    public void recoveryRichTopView(TextView richTopView) {
    }

    public void needResetLayoutPosition() {
    }

    public void setRichTopTextViewText(long total) {
        mTotalRichRank = total;
    }

    protected void setOfficeRichTopNum(String num) {
    }

    protected void compulateRichTopAccessWidth() {
    }

    public void onBaseWeekStarRankRsp(IWeekStarClient_onWeekStarRankRsp_EventArgs busEventArgs) {
    }

    @Override
    public void onDestroyView() {
        onEventUnBind();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
