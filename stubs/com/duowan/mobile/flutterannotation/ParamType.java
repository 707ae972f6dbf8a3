// Stand-in for the host's Flutter binding annotations: the reply callback or the call's arguments.
package com.duowan.mobile.flutterannotation;

public enum ParamType {
    FLUTTER_CALLBACK,
    FLUTTER_PARAM
}
