// Stand-in for the host's live template module WebActivityModule: the host part of the template's modules.
package com.yy.live.module.webactivity;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class WebActivityModule implements IEntModule {
    @Override
    public void init(ELModuleContext moduleContext, String extend) {
    }

    @Override
    public void onDispose() {
    }
}
