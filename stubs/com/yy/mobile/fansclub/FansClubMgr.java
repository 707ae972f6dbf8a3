// Stand-in for the host's fans club: its dialog (a page of the anchor's fans club) and the follow
// state it tracks.
package com.yy.mobile.fansclub;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import java.util.Map;

public class FansClubMgr {
    private boolean followed;

    public void init(Context context, View rootView, boolean isAudience) {
    }

    public DialogFragment createFansClubDialog(Map<String, Object> extendInfo) {
        DialogFragment dialog = new DialogFragment();
        Bundle args = new Bundle();
        for (Map.Entry<String, Object> e : extendInfo.entrySet()) {
            args.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        dialog.setArguments(args);
        return dialog;
    }

    /** type 1: state read on entry, 2: the user just (un)followed. */
    public void dealWithFollowOperator(boolean isFollowed, int type) {
        followed = isFollowed;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void onDestory() {
    }
}
