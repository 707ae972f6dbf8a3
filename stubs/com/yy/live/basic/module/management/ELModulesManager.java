// Stand-in for the host's live modules manager: a template's modules come from the generated
// "<template>$$ELModulesFactory.createModules(template)" (none when the template has no factory);
// init starts them in order with the module context, destroy disposes them in reverse order.
package com.yy.live.basic.module.management;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ELModulesManager implements ModuleManagerOperator {
    private static final String TAG = "ELModulesManager";
    private final String templateName;
    private final Map<String, IEntModule> modules;

    private ELModulesManager(String templateName, Map<String, IEntModule> modules) {
        this.templateName = templateName;
        this.modules = modules;
    }

    @SuppressWarnings("unchecked")
    public static ELModulesManager newInstance(String templateName) {
        Map<String, IEntModule> modules = new LinkedHashMap<>();
        try {
            Class<?> factory = Class.forName(templateName + "$$ELModulesFactory");
            modules = (Map<String, IEntModule>) factory.getMethod("createModules", String.class).invoke(null, templateName);
        } catch (ClassNotFoundException e) {
            MLog.info(TAG, "no modules factory for %s", templateName);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("modules of " + templateName, e);
        }
        return new ELModulesManager(templateName, modules);
    }

    @Override
    public void init(ELModuleContext moduleContext) {
        for (IEntModule module : modules.values()) {
            module.init(moduleContext, templateName);
        }
    }

    @Override
    public Map<String, IEntModule> getModules() {
        return modules;
    }

    @Override
    public void destroy() {
        List<IEntModule> list = new ArrayList<>(modules.values());
        Collections.reverse(list);
        for (IEntModule module : list) {
            module.onDispose();
        }
    }
}
