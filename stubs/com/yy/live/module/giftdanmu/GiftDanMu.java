// Stand-in for the host's live template module GiftDanMu: the host part of the template's modules.
package com.yy.live.module.giftdanmu;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class GiftDanMu implements IEntModule {
    @Override
    public void init(ELModuleContext moduleContext, String extend) {
    }

    @Override
    public void onDispose() {
    }
}
