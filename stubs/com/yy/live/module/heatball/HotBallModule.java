// Stand-in for the host's live template module HotBallModule: the host part of the template's modules.
package com.yy.live.module.heatball;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class HotBallModule implements IEntModule {
    @Override
    public void init(ELModuleContext moduleContext, String extend) {
    }

    @Override
    public void onDispose() {
    }
}
