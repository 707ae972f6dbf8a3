// Stand-in for the host's private chat dialog: the chat list, the input with keyboard and emoticon
// buttons, and the emoticon panel; a flavor decides how keyboard and panel show and names the peer.
package com.yy.mobile.ui.privatechat;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class AbstractPrivateChatComponent extends DialogFragment {
    public static final String KEY_UID = "uid";
    protected TextView tvTitle;
    protected ListView lvChat;
    protected EditText etInput;
    protected ImageView btnEmoticon;
    protected ImageView btnKeyboard;
    protected View emoticonsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(getContext());
        lvChat = new ListView(getContext());
        LinearLayout inputBar = new LinearLayout(getContext());
        etInput = new EditText(getContext());
        btnEmoticon = new ImageView(getContext());
        btnKeyboard = new ImageView(getContext());
        inputBar.addView(etInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(btnEmoticon);
        inputBar.addView(btnKeyboard);
        emoticonsView = new FrameLayout(getContext());
        emoticonsView.setVisibility(View.GONE);
        root.addView(tvTitle);
        root.addView(lvChat, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputBar);
        root.addView(emoticonsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long uid = getArguments() == null ? 0 : getArguments().getLong(KEY_UID);
        tvTitle.setText(getStageName(uid, null));
    }

    public abstract void showKeyBoardView();

    public abstract void hideSofKeyboard();

    public abstract void showEmoticonsView();

    public abstract String getStageName(long uid, String nickName);

    /** The flavors whose private chat is their own dialog: flavor -> dialog class (of the flavor's plugin). */
    public static final java.util.Map<String, String> FLAVOR_DIALOGS = new java.util.HashMap<>();

    static {
        FLAVOR_DIALOGS.put("OPPO", "com.teldafen.mobile.oppo.component.OppoPrivateChatComponent");
    }

    /**
     * The host's private chat button (personal card, bottom panel): a plugin's channel controller may
     * take it over; else the flavor's own dialog, or the host's, opens for the uid.
     */
    public static void open(long uid, android.support.v4.app.FragmentManager fm) {
        if (com.yymobile.core.ICoreManagerBase.getCore(com.yy.mobile.channel.core.AbsChannelControllerCore.class)
                .isInterceptPrivateChatComponent(uid, fm)) {
            return;
        }
        String name = FLAVOR_DIALOGS.get(com.teldafen.mobile.spdt.Spdt.currentFlavor().getClass().getSimpleName());
        if (name == null) {
            PrivateChatComponent.newInstance(uid).show(fm, "PrivateChatComponent");
            return;
        }
        try {
            DialogFragment dialog = (DialogFragment) Class.forName(name).newInstance();
            Bundle args = new Bundle();
            args.putLong(KEY_UID, uid);
            dialog.setArguments(args);
            dialog.show(fm, "PrivateChatComponent");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("private chat " + name, e);
        }
    }
}
