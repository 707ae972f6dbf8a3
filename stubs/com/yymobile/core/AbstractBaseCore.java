// Stand-in for the host's core framework: base of a core; binds its bus events and sends ent requests
// through the host's ent core.
package com.yymobile.core;

import com.yy.android.sniper.api.event.EventCompat;
import com.yymobile.core.ent.protos.IEntProtocol;

public abstract class AbstractBaseCore implements IBaseCore, EventCompat {
    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public void sendEntRequest(IEntProtocol req) {
        ICoreManagerBase.getEntCore().send(req);
    }
}
