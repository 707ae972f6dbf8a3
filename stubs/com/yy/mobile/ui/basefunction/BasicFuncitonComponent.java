// Stand-in for the host's basic function layer of the room: the flavor's layout with the leave
// button (iv_leave_channel) placed at the flavor's top margin (dp); leaving leaves the channel and
// closes the room; the layer fades out with the room swipe.
package com.yy.mobile.ui.basefunction;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yymobile.core.ICoreManagerBase;

public abstract class BasicFuncitonComponent extends Component<MvpPresenter<MvpView>, MvpView> {

    public abstract int getRootViewResId();

    public float getLeaveIconTopMargin() {
        return 0f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getRootViewResId(), container, false);
        View leave = root.findViewById(R.id.iv_leave_channel);
        ((ViewGroup.MarginLayoutParams) leave.getLayoutParams()).topMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, getLeaveIconTopMargin(), inflater.getContext().getResources().getDisplayMetrics());
        leave.setOnClickListener(v -> {
            ICoreManagerBase.getChannelLinkCore().leaveChannel();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        return root;
    }

    public void transformSwipeAlpha(float swipeDistance) {
        View view = getView();
        if (view != null && view.getHeight() > 0) {
            view.setAlpha(Math.max(0f, 1f - Math.abs(swipeDistance) / view.getHeight()));
        }
    }
}
