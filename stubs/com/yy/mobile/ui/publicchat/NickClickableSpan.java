// Stand-in for the host's public chat: a sender's nick, drawn in its colour; a tap opens the host's
// card of that user (the host's card screen is not part of this project: the tap is logged).
package com.yy.mobile.ui.publicchat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.mobile.util.log.MLog;

public class NickClickableSpan extends ClickableSpan {
    public final long uid;
    public final String hdid;
    public final int color;
    public final boolean otherChannel;

    public NickClickableSpan(boolean clickable, long uid, String hdid, int color, boolean otherChannel) {
        this.uid = uid;
        this.hdid = hdid;
        this.color = color;
        this.otherChannel = otherChannel;
    }

    @Override
    public void onClick(View widget) {
        MLog.info("NickClickableSpan", "open card of %d (other channel: %b)", uid, otherChannel);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
