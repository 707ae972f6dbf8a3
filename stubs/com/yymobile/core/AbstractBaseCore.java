// Stand-in for the host's core base class: ent requests through the host's ent core.
package com.yymobile.core;

import com.yy.android.sniper.api.event.EventCompat;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;

public abstract class AbstractBaseCore implements IBaseCore, EventCompat {
    public <T extends IEntProtocol> Flowable<T> sendEntRequest(Class<T> respClass, IEntProtocol req) {
        return ICoreManagerBase.getEntCore().sendAsSingle(respClass, req).toFlowable();
    }

    public void sendEntRequest(IEntProtocol req) {
        ICoreManagerBase.getEntCore().send(req);
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
