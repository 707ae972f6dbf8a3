// Stand-in for the host's co-host preview presenter (the audience's own camera picture while co-hosting).
package com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.ui.LinePreviewForAudienceComponent;

public class LinePreviewForAudiencePresenter extends MvpPresenter<LinePreviewForAudienceComponent> {
}
