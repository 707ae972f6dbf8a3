/*
 * Routes the showToast call from Flutter to a FlutterToast handler in the ui module. inject must
 * run first to set up the handler cache and the supported-name list. invoke then builds the
 * handler once and reuses it, returning null when handled or an error string for unknown names.
 */
package com.teldafen.mobile.flutter;

import com.duowan.mobile.flutterannotation.FlutterMethodResult;
import com.teldafen.mobile.flutter.methodchannel.ui.FlutterToast;
import com.yy.mobile.FlutterBinder;
import com.yy.mobile.FlutterLifecycleProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ui$$FlutterBinder implements FlutterBinder {
  private Map<String, Object> objects;
  private List<String> methods;

  @Override
  public void inject() {
    if (objects == null) {
      objects = new ConcurrentHashMap<>();
    }
    objects.clear();
    if (methods == null) {
      methods = new CopyOnWriteArrayList<>();
    }
    methods.clear();
    // Keep this list in step with the names handled in invoke, because contains consults only this
    // list.
    methods.add("showToast");
  }

  @Override
  public String invoke(String name, Object tag, FlutterMethodResult flutterResult) {
    // A null name returns null rather than the error string.
    if (name == null) return null;
    if ("showToast".equals(name)) {
      if (objects.get("com.teldafen.mobile.flutter.methodchannel.ui.FlutterToast") == null) {
        objects.put("com.teldafen.mobile.flutter.methodchannel.ui.FlutterToast", new FlutterToast());
      }
      FlutterToast implement = (FlutterToast) objects.get("com.teldafen.mobile.flutter.methodchannel.ui.FlutterToast");
      implement.showToast(flutterResult,tag);
      return null;
    }
    return "error:not match the method";
  }

  @Override
  public void release() {
    if (objects != null && objects.values() != null) {
      Collection<Object> objs = objects.values();
      for (Object obj : objs) {
        // A FlutterToast is released only if it was created by an earlier showToast call and
        // implements FlutterLifecycleProvider; the cache itself is kept.
        if (obj != null && obj instanceof FlutterLifecycleProvider) {
          ((FlutterLifecycleProvider) obj).release();
        }
      }
    }
  }

  @Override
  public boolean contains(String tag) {
    // Before inject has run, methods is null and every name is reported as unsupported.
    return methods != null ? methods.contains(tag) : false;
  }

  @Override
  public String getModuleName() {
    return "ui";
  }
}
