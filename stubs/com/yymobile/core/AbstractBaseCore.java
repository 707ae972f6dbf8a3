// Stand-in for the host's core base class: sends ent requests through the ent core; event binding
// is left to the subclass (its generated binder).
package com.yymobile.core;

import com.yymobile.core.ent.protos.IEntProtocol;

public abstract class AbstractBaseCore {
    public void sendEntRequest(IEntProtocol req) {
        ICoreManagerBase.getEntCore().send(req);
    }

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }
}
