// Stand-in for the host's ARouter fork: one route of the generated tables.
package com.yy.mobile.android.arouter.facade.annotation.model;

import com.yy.mobile.android.arouter.facade.annotation.enums.RouteType;

import java.util.Map;

public class RouteMeta {
    private RouteType type;
    private Class<?> destination;
    private String path;
    private String group;

    /**
     * The paramsType, priority, extra and desc arguments are dropped in this stub, whereas
     * ARouter's RouteMeta stores them.
     */
    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra, String desc) {
        RouteMeta meta = new RouteMeta();
        meta.type = type;
        meta.destination = destination;
        meta.path = path;
        meta.group = group;
        return meta;
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }
}
