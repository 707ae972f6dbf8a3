// Stand-in for the host's ARouter: inject runs the generated $$ARouter$$Autowired injector of the
// target's class; navigation(Class) hands out a registered service, or null. A plugin's route
// tables come in through addPluginRouteMap; build(path).navigation() runs the interceptors in
// priority order, then starts the route (a provider is made once and handed out).
package com.alibaba.android.arouter.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.BusinessService;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.config.BasicConfig;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private final Map<Class<?>, IProvider> services = new ConcurrentHashMap<>();

    /**
     * Always returns the instance; ARouter's getInstance throws InitException until ARouter.init
     * has run.
     */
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
        IProvider provider = services.get(service);
        RouteMeta meta = providerIndex.get(service.getName());
        if (provider == null && meta != null) {
            provider = provider(meta);
            services.put(service, provider);
        }
        return (T) provider;
    }

    private final Map<String, List<Class<? extends IRouteGroup>>> groupIndex = new ConcurrentHashMap<>();
    private final Map<String, RouteMeta> providerIndex = new ConcurrentHashMap<>();
    private final Map<Class<?>, IProvider> providerInstances = new ConcurrentHashMap<>();
    private final TreeMap<Integer, Class<? extends IInterceptor>> interceptorIndex = new TreeMap<>();
    private final List<IInterceptor> interceptors = new ArrayList<>();

    public synchronized void addPluginRouteMap(IPluginInitalizer initalizer) {
        if (initalizer.initRootIndex() != null) {
            initalizer.initRootIndex().loadInto(groupIndex);
        }
        if (initalizer.initProviderIndex() != null) {
            initalizer.initProviderIndex().loadInto(providerIndex);
        }
        if (initalizer.initInterceptorsIndex() != null) {
            initalizer.initInterceptorsIndex().loadInto(interceptorIndex);
            interceptors.clear();
            for (Class<? extends IInterceptor> clazz : interceptorIndex.values()) {
                interceptors.add((IInterceptor) provider(clazz, true));
            }
        }
    }

    public Postcard build(String path) {
        return new Postcard(path, null);
    }

    public Postcard build(Uri uri) {
        return new Postcard(uri.getPath(), uri);
    }

    public Object navigation(final Context context, Postcard postcard) {
        final Object[] result = new Object[1];
        final boolean[] go = {true};
        // Interceptors run in turn on the calling thread, for every route type, and a route is
        // interrupted unless onContinue comes before process returns; ARouter runs them on its
        // thread pool with the postcard's timeout, and providers and fragments skip them.
        for (IInterceptor interceptor : new ArrayList<>(interceptors)) {
            go[0] = false;
            interceptor.process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard postcard) {
                    go[0] = true;
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    result[0] = exception;
                }
            });
            if (!go[0]) {
                return null;
            }
        }
        RouteMeta meta = route(postcard.getPath());
        Context ctx = context != null ? context : BasicConfig.getInstance().getAppContext();
        // An unknown path with a uri opens an ACTION_VIEW intent for that uri; ARouter instead
        // reports a lost route to the navigation callback or to DegradeService.
        if (meta == null) {
            if (postcard.getUri() == null) {
                return null;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, postcard.getUri()).putExtras(postcard.getExtras());
            ctx.startActivity(intent.addFlags(context == null ? Intent.FLAG_ACTIVITY_NEW_TASK : 0));
            return null;
        }
        if (meta.type == RouteType.ACTIVITY) {
            ctx.startActivity(new Intent(ctx, meta.destination).putExtras(postcard.getExtras()));
            return null;
        }
        IProvider provider = provider(meta);
        if (provider instanceof BusinessService) {
            ((BusinessService) provider).run(postcard.getUri(), context, postcard.getExtras());
        }
        return provider;
    }

    private RouteMeta route(String path) {
        if (path == null || path.length() < 2 || path.indexOf('/', 1) < 0) {
            return null;
        }
        List<Class<? extends IRouteGroup>> groups = groupIndex.get(path.substring(1, path.indexOf('/', 1)));
        if (groups == null) {
            return null;
        }
        Map<String, RouteMeta> atlas = new java.util.HashMap<>();
        for (Class<? extends IRouteGroup> group : groups) {
            try {
                group.newInstance().loadInto(atlas);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return atlas.get(path);
    }

    private IProvider provider(RouteMeta meta) {
        return provider(meta.destination, false);
    }

    private synchronized IProvider provider(Class<?> clazz, boolean fresh) {
        IProvider provider = fresh ? null : providerInstances.get(clazz);
        if (provider == null) {
            try {
                provider = (IProvider) clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            Context context = BasicConfig.getInstance().getAppContext();
            // Only interceptors and BusinessService get init here; ARouter calls init(context) on
            // every provider it makes.
            if (provider instanceof IInterceptor) {
                ((IInterceptor) provider).init(context);
            } else if (provider instanceof BusinessService) {
                ((BusinessService) provider).init(context);
            }
            providerInstances.put(clazz, provider);
        }
        return provider;
    }
}
