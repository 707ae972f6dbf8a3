// Stand-in for the host's private chat panel: a dialog with the user it chats with.
package com.yy.mobile.ui.privatechat;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class PrivateChatComponent extends DialogFragment {
    public static final String KEY_UID = "uid";

    public static PrivateChatComponent newInstance(long uid) {
        PrivateChatComponent component = new PrivateChatComponent();
        Bundle args = new Bundle();
        args.putLong(KEY_UID, uid);
        component.setArguments(args);
        return component;
    }

    public long getUid() {
        return getArguments() == null ? 0L : getArguments().getLong(KEY_UID);
    }
}
