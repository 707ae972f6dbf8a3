// Stand-in for the host's rich-top core: whether the rich top shows the live contribution.
package com.yy.mobile.ui.richtop.core;

public interface IRichTopCore {
    boolean isLiveRichTop();
}
