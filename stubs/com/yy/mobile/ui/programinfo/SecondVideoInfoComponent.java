// Stand-in for the host's program-info bar: the bar over the second video (its anchor's name and a
// follow button), which a plugin extends with its own layout; shown while the room has a second stream.
package com.yy.mobile.ui.programinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.mobile.plugin.pluginunionlive.R;

public class SecondVideoInfoComponent extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected ImageView mImageViewBg;
    protected TextView mNickView;
    /** The uid of the second video's anchor. */
    protected long mSecondMicUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        mNickView = rootView.findViewById(R.id.right_mic_txt);
        mImageViewBg = rootView.findViewById(R.id.mic_pic_bg);
        mNickView.setOnClickListener(this);
        mImageViewBg.setOnClickListener(this);
        rootView.setTranslationY(calculateCommonVideoY());
        return rootView;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getFollowBtnResId() {
        return 0;
    }

    /** The top of the second video in the room's usual layout (the host's own video layout is not drawn: 0). */
    protected int calculateCommonVideoY() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    public String getNickName() {
        return mNickView == null ? "" : mNickView.getText().toString();
    }

    public void setNickName(String nickName) {
        if (mNickView != null) {
            mNickView.setText(nickName);
        }
    }

    /** The follow button shows only while the anchor is not followed. */
    public void setFollowState(boolean followed) {
        if (mImageViewBg != null) {
            mImageViewBg.setVisibility(followed ? View.GONE : View.VISIBLE);
        }
    }

    public void showComponentLayout() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected void checkNetToast() {
        Toast.makeText(requireContext(), "网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
