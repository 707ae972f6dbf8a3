// Stand-in for the host's bottom "more" panel: a component hidden until shown, with the grid of the
// partner's actions (views by id names: function_option_grid); private chat goes to the channel's
// anchor.
package com.yy.mobile.ui.bottomexpand;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yymobile.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BottomExpandFunctionsComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    protected final List<ActionInfo> basicFunctionList = new ArrayList<>();
    protected final Set<String> showRedDotList = new HashSet<>();
    protected View mRootView;
    protected RecyclerView mFunctionOptionGrid;
    protected IBasicFunctionCore basicFunctionCore = ICoreManagerBase.getCore(IBasicFunctionCore.class);
    protected long mUserId;
    protected final ActionClickResponse mActionClickResponse = new ActionClickResponse();

    /** The host's report switches of the room. */
    public static class ActionClickResponse {
        public boolean thirdReportSwitch;
        public String accusationText = "";
    }

    protected abstract int getRootViewResId();

    protected abstract BottomExpandFunctionsAdapter createFunctionAdapter();

    protected abstract RecyclerView.LayoutManager createListLayoutManager();

    protected abstract void buildBasicFunctionDataList();

    protected abstract void openPrivateChatComponent(long uid);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getRootViewResId(), container, false);
        mRootView.setVisibility(View.GONE);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews();
        basicFunctionList.clear();
        buildBasicFunctionDataList();
        mFunctionOptionGrid.setLayoutManager(createListLayoutManager());
        mFunctionOptionGrid.setAdapter(createFunctionAdapter());
    }

    protected void assignViews() {
        int id = getResources().getIdentifier("function_option_grid", "id", requireContext().getPackageName());
        mFunctionOptionGrid = mRootView.findViewById(id);
    }

    public void onShowBottomExpandFunctionsComponent() {
        mUserId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void onHideFunctionsComponent() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    protected void privateChat() {
        openPrivateChatComponent(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId());
    }

    protected Activity getCurrActivity() {
        return getActivity();
    }
}
