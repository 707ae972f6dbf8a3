// Stand-in for the host's dialogs: one button of a list dialog.
package com.yy.mobile.ui.widget.dialog;

public class ButtonItem {
    public final String mText;
    public final int mType;

    public ButtonItem(String text, int type) {
        mText = text;
        mType = type;
    }
}
