// Stand-in for the host's Flutter binding: the reply of a method-channel call, handed back to Dart.
package com.duowan.mobile.flutterannotation;

public interface FlutterMethodResult {
    void result(Object result);
}
