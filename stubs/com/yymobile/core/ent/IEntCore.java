// Stand-in for the host's ent core: sends ent protocol messages to the service and returns replies.
package com.yymobile.core.ent;

import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface IEntCore {
    <T extends IEntProtocol> Single<T> sendAsSingle(Class<T> respClass, IEntProtocol req);

    <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> broadcastClass);

    <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> respClass, IEntProtocol req);

    /** Sends a request; its reply comes as an {@code IEntClient_onReceive_EventArgs} on the bus, a failure as {@code IEntClient_onError_EventArgs}
     * (a request whose service answers by broadcast gets no reply event). */
    void send(IEntProtocol req);

    <T extends IEntProtocol> Single<T> sendAsSingle(Class<T> respClass, IEntProtocol req, EntRetryPolicy retryPolicy);
}
