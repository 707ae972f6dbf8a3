// Stand-in for the host's ARouter fork: plugins add their generated route tables; build(uri)
// finds the route of the uri's path in its group (the first path segment); navigation creates the
// target: an activity route starts the activity, a BusinessService route is initialised and run
// with the uri.
package com.yy.mobile.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.service.BusinessService;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.facade.template.IProvider;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private final Map<String, List<Class<? extends IRouteGroup>>> groups = new HashMap<>();
    private final Map<String, RouteMeta> providers = new HashMap<>();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public synchronized void addPluginRouteMap(IPluginInitalizer initalizer) {
        if (initalizer.initRootIndex() != null) {
            Map<String, List<Class<? extends IRouteGroup>>> root = new HashMap<>();
            initalizer.initRootIndex().loadInto(root);
            for (Map.Entry<String, List<Class<? extends IRouteGroup>>> e : root.entrySet()) {
                List<Class<? extends IRouteGroup>> list = groups.get(e.getKey());
                if (list == null) {
                    groups.put(e.getKey(), list = new ArrayList<>());
                }
                list.addAll(e.getValue());
            }
        }
        if (initalizer.initProviderIndex() != null) {
            initalizer.initProviderIndex().loadInto(providers);
        }
    }

    public Postcard build(Uri uri) {
        return new Postcard(uri);
    }

    public Postcard build(String path) {
        return build(Uri.parse(path));
    }

    synchronized RouteMeta find(String path) {
        String[] segments = path.split("/");
        List<Class<? extends IRouteGroup>> list = segments.length > 1 ? groups.get(segments[1]) : null;
        if (list == null) {
            return null;
        }
        Map<String, RouteMeta> atlas = new HashMap<>();
        for (Class<? extends IRouteGroup> group : list) {
            try {
                // Group classes are instantiated again on every lookup here; ARouter loads a group
                // once and caches its routes.
                group.newInstance().loadInto(atlas);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return atlas.get(path);
    }

    public final class Postcard {
        private final Uri uri;

        Postcard(Uri uri) {
            this.uri = uri;
        }

        /** The object for the page; the host serializes it into the page's intent (its pages are not the plug-ins'). */
        public Postcard withObject(String key, Object value) {
            // The key and value are discarded in this stub; ARouter serializes the object into the
            // postcard's extras.
            return this;
        }

        /** An activity route opened for a result. */
        public void navigation(Activity activity, int requestCode) {
            RouteMeta meta = find(uri.getPath());
            if (meta != null && meta.getType() == RouteType.ACTIVITY) {
                activity.startActivityForResult(new Intent(activity, meta.getDestination()), requestCode);
            }
        }

        public Object navigation(Context context) {
            RouteMeta meta = find(uri.getPath());
            if (meta == null) {
                return null;
            }
            try {
                if (meta.getType() == RouteType.ACTIVITY) {
                    Intent intent = new Intent(context, meta.getDestination());
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return null;
                }
                // A new instance is made on each navigation here; ARouter creates a provider once
                // and reuses it.
                Object target = meta.getDestination().newInstance();
                if (target instanceof IProvider) {
                    ((IProvider) target).init(context);
                }
                if (target instanceof BusinessService) {
                    ((BusinessService) target).run(uri, context, null);
                }
                return target;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
