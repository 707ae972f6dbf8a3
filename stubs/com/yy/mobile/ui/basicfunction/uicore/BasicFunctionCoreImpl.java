// Stand-in for the host's basic-function core: reports are kept (the host sends them to its report
// service), clearing the screen posts the host's clear-screen event.
package com.yy.mobile.ui.basicfunction.uicore;

import android.app.Activity;

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.RxBus;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    private int brightness = -1;

    @Override
    public String getBasicFunctionInfo() {
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        return info == null ? null : info.topSid + "_" + info.subSid;
    }

    @Override
    public void reportVericed(Activity activity, String reportId, String content, boolean needScreenshot,
                              boolean thirdReportSwitch, Map<String, String> extend, String accusationText) {
        reports.add(reportId);
    }

    @Override
    public void hideScreenElementsView() {
        RxBus.getDefault().post(new ITouchClearScreen_EventArgs(true));
    }

    @Override
    public void setLiveRoomBrightnessCache(int brightness) {
        this.brightness = brightness;
    }
}
