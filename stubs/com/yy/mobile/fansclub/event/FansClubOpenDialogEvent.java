// Stand-in for the host's fans-club event: open the fans-club dialog with the given info.
package com.yy.mobile.fansclub.event;

import java.util.Map;

public class FansClubOpenDialogEvent {
    private final boolean isOpen;
    private final Map<String, Object> mutableExtendInfoMap;

    public FansClubOpenDialogEvent(boolean isOpen, Map<String, Object> mutableExtendInfoMap) {
        this.isOpen = isOpen;
        this.mutableExtendInfoMap = mutableExtendInfoMap;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public Map<String, Object> getMutableExtendInfoMap() {
        return mutableExtendInfoMap;
    }
}
