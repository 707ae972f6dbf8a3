// Stand-in for the host's ARouter: inject runs the generated $$ARouter$$Autowired injector of the
// target's class; navigation(Class) hands out a registered service, or null.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private final Map<Class<?>, IProvider> services = new ConcurrentHashMap<>();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        try {
            ((ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired").newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // nothing to inject
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> T navigation(Class<? extends T> service) {
        return (T) services.get(service);
    }
}
