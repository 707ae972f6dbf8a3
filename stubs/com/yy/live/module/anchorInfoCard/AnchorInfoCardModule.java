// Stand-in for the host's live template module AnchorInfoCardModule: the host part of the template's modules.
package com.yy.live.module.anchorInfoCard;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class AnchorInfoCardModule implements IEntModule {
    @Override
    public void init(ELModuleContext moduleContext, String extend) {
    }

    @Override
    public void onDispose() {
    }
}
