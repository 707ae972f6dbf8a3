// Stand-in for the host's auto-UI layout service of the live activity: the layout of a room view as
// it changes (the host stand-in lays the live player out at the top, so none is reported).
package com.yy.mobile.ui.autoui;

import io.reactivex.Observable;

public final class AutoUiModel {
    private AutoUiModel() {
    }

    public interface AutoUiService {
        Observable<LayoutInfo> registerObservableSources(AutoUIObservableSources source);
    }

    public static AutoUiService getAutoUiServiceForLiveActivity() {
        return null;
    }
}
