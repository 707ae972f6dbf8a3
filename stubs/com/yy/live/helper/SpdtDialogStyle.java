// Stand-in for the host's live helper spdt expect: the partner's dialog theme.
package com.yy.live.helper;

public interface SpdtDialogStyle {
    /** The theme of the live helper's dialogs. */
    int getDialogTheme();
}
