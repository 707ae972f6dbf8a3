// Stand-in for the host's ARouter: one route of a generated group table.
package com.alibaba.android.arouter.facade.model;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

public class RouteMeta {
    public final RouteType type;
    public final Class<?> destination;
    public final String path;
    public final String group;

    private RouteMeta(RouteType type, Class<?> destination, String path, String group) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
    }

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra, String name) {
        // This stub drops paramsType, priority, extra and name; ARouter's build keeps them in the
        // RouteMeta.
        return new RouteMeta(type, destination, path, group);
    }
}
