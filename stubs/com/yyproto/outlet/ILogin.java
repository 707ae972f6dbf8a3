// Stand-in for the signalling SDK's login service (com.yyproto): sends requests to the stand-in
// login server (AuthServer) and posts its answers to the watchers on the main thread.
package com.yyproto.outlet;

import android.os.Handler;
import android.os.Looper;

import com.yy.udbauth.AuthServer;
import com.yyproto.base.IWatcher;
import com.yyproto.base.ProtoEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ILogin {
    private static final List<IWatcher> WATCHERS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger REQ_ID = new AtomicInteger();

    public void watch(IWatcher watcher) {
        WATCHERS.add(watcher);
    }

    public void revoke(IWatcher watcher) {
        WATCHERS.remove(watcher);
    }

    public int sendRequest(LoginRequest req) {
        AuthServer.receive(req);
        return REQ_ID.incrementAndGet();
    }

    /** Called by the stand-in server: delivers an event to every watcher, after the current call. */
    public static void post(ProtoEvent evt) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IWatcher w : WATCHERS) w.onEvent(evt);
        });
    }

    /** A new run (AuthServer.reset) forgets the watchers of the last one. */
    public static void clearWatchers() {
        WATCHERS.clear();
    }
}
