// Stand-in for the host's live modules: a module of a live template (made by the template's
// $$ELModulesFactory), started with the template's module context and disposed with it.
package com.duowan.mobile.entlive.domain;

import com.yy.live.basic.module.management.ELModuleContext;

public interface IEntModule {
    void init(ELModuleContext moduleContext, String extend);

    void onDispose();
}
