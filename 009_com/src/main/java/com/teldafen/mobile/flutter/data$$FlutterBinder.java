/*
 * Dispatches method calls from Flutter, by name, to native handler objects in the data module.
 * inject resets the handler cache and the list of supported method names. inject must run before
 * invoke, because invoke reads the cache without a null check. invoke creates each handler the
 * first time it is used, stores it under its class name, and forwards the result callback and, for
 * most methods, the tag argument. release lets cached handlers that implement
 * FlutterLifecycleProvider free their resources.
 */
package com.teldafen.mobile.flutter;

import com.duowan.mobile.flutterannotation.FlutterMethodResult;
import com.teldafen.mobile.flutter.methodchannel.data.AudienceListRepo;
import com.teldafen.mobile.flutter.methodchannel.data.ChannelData;
import com.teldafen.mobile.flutter.methodchannel.data.FlutterLog;
import com.teldafen.mobile.flutter.methodchannel.data.FlutterNetworkChannel;
import com.teldafen.mobile.flutter.methodchannel.data.PBChannel;
import com.yy.mobile.FlutterBinder;
import com.yy.mobile.FlutterLifecycleProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class data$$FlutterBinder implements FlutterBinder {
  /**
   * Handler instances keyed by fully qualified class name; invoke fills it lazily and each inject
   * empties it.
   */
  private Map<String, Object> objects;
  /**
   * Method names reported by contains; this list and the if-chain in invoke name the same five
   * methods, so both must change together.
   */
  private List<String> methods;

  @Override
  public void inject() {
    if (objects == null) {
      objects = new ConcurrentHashMap<>();
    }
    // Clearing here drops handlers from an earlier injection, so a re-injected binder builds fresh
    // instances on the next call.
    objects.clear();
    if (methods == null) {
      methods = new CopyOnWriteArrayList<>();
    }
    methods.clear();
    methods.add("isNetworkAvailable");
    methods.add("getChannelInfo");
    methods.add("log");
    methods.add("getOnlineAudiences");
    methods.add("sendYYP");
  }

  @Override
  public String invoke(String name, Object tag, FlutterMethodResult flutterResult) {
    // A null name returns null, the same as a handled call, not the error string.
    if (name == null) return null;
    if ("isNetworkAvailable".equals(name)) {
      // The first isNetworkAvailable call builds the handler, and later calls reuse it until
      // inject clears the map; the other branches follow the same pattern.
      if (objects.get("com.teldafen.mobile.flutter.methodchannel.data.FlutterNetworkChannel") == null) {
        objects.put("com.teldafen.mobile.flutter.methodchannel.data.FlutterNetworkChannel", new FlutterNetworkChannel());
      }
      FlutterNetworkChannel implement = (FlutterNetworkChannel) objects.get("com.teldafen.mobile.flutter.methodchannel.data.FlutterNetworkChannel");
      implement.isNetworkAvailable(flutterResult,tag);
      return null;
    } else if ("getChannelInfo".equals(name)) {
      if (objects.get("com.teldafen.mobile.flutter.methodchannel.data.ChannelData") == null) {
        objects.put("com.teldafen.mobile.flutter.methodchannel.data.ChannelData", new ChannelData());
      }
      ChannelData implement = (ChannelData) objects.get("com.teldafen.mobile.flutter.methodchannel.data.ChannelData");
      // Only the result callback is passed here; tag is not forwarded for getChannelInfo, and
      // likewise for getOnlineAudiences.
      implement.getUid(flutterResult);
      return null;
    } else if ("log".equals(name)) {
      if (objects.get("com.teldafen.mobile.flutter.methodchannel.data.FlutterLog") == null) {
        objects.put("com.teldafen.mobile.flutter.methodchannel.data.FlutterLog", new FlutterLog());
      }
      FlutterLog implement = (FlutterLog) objects.get("com.teldafen.mobile.flutter.methodchannel.data.FlutterLog");
      implement.log(flutterResult,tag);
      return null;
    } else if ("getOnlineAudiences".equals(name)) {
      if (objects.get("com.teldafen.mobile.flutter.methodchannel.data.AudienceListRepo") == null) {
        objects.put("com.teldafen.mobile.flutter.methodchannel.data.AudienceListRepo", new AudienceListRepo());
      }
      AudienceListRepo implement = (AudienceListRepo) objects.get("com.teldafen.mobile.flutter.methodchannel.data.AudienceListRepo");
      implement.getOnlineAudiences(flutterResult);
      return null;
    } else if ("sendYYP".equals(name)) {
      if (objects.get("com.teldafen.mobile.flutter.methodchannel.data.PBChannel") == null) {
        objects.put("com.teldafen.mobile.flutter.methodchannel.data.PBChannel", new PBChannel());
      }
      PBChannel implement = (PBChannel) objects.get("com.teldafen.mobile.flutter.methodchannel.data.PBChannel");
      implement.sendPB(flutterResult,tag);
      return null;
    }
    // Unknown names produce this error string; every matched name returns null and answers through
    // flutterResult instead.
    return "error:not match the method";
  }

  @Override
  public void release() {
    // Only handlers that invoke has already created are released, and the map is not cleared, so
    // the same objects stay cached afterwards.
    if (objects != null && objects.values() != null) {
      Collection<Object> objs = objects.values();
      for (Object obj : objs) {
        if (obj != null && obj instanceof FlutterLifecycleProvider) {
          ((FlutterLifecycleProvider) obj).release();
        }
      }
    }
  }

  @Override
  public boolean contains(String tag) {
    // Returns false before inject has run, since methods is still null then.
    return methods != null ? methods.contains(tag) : false;
  }

  @Override
  public String getModuleName() {
    return "data";
  }
}
