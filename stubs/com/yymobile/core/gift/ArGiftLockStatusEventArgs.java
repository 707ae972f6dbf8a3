// Stand-in for the host's AR gift lock answer, posted on RxBus for the gift panels.
package com.yymobile.core.gift;

public final class ArGiftLockStatusEventArgs {
    public final long anchorUid;
    public final int type;
    public final boolean permitted;
    public final int level;
    public final int curLevelGiftSetNum;

    public ArGiftLockStatusEventArgs(long anchorUid, int type, boolean permitted, int level, int curLevelGiftSetNum) {
        this.anchorUid = anchorUid;
        this.type = type;
        this.permitted = permitted;
        this.level = level;
        this.curLevelGiftSetNum = curLevelGiftSetNum;
    }
}
