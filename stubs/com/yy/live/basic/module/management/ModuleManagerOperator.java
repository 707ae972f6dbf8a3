// Stand-in for the host's live modules: the modules of one template, started and disposed together.
package com.yy.live.basic.module.management;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.Map;

public interface ModuleManagerOperator {
    void init(ELModuleContext moduleContext);

    Map<String, IEntModule> getModules();

    void destroy();
}
