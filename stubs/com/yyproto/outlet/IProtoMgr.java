// Stand-in for the signalling SDK's manager (com.yyproto): init and its login service.
package com.yyproto.outlet;

import android.content.Context;

import com.yy.udbauth.AuthServer;

import java.util.Map;

public class IProtoMgr {
    private static final IProtoMgr INSTANCE = new IProtoMgr();
    private final ILogin login = new ILogin();

    public static IProtoMgr instance() {
        return INSTANCE;
    }

    public void init(Context context, SDKParam.AppInfo appInfo, Map<Byte, LoginRequest.ConfigDbgItem> debugSrv) {
        AuthServer.setClientVersion(appInfo.appVer == null ? "" : new String(appInfo.appVer));
    }

    public ILogin getLogin() {
        return login;
    }
}
