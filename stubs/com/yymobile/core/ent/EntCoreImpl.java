// Stand-in for the host's ent core: each request is serialized and handed to the service stand-in
// (EntServer) off the main thread; the reply of the expected type comes back on the main thread.
// A request no service answers times out. A broadcast of the registered type is parsed and
// delivered to its subscribers.
package com.yymobile.core.ent;

import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntClient_onError_EventArgs;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yymobile.core.ent.protos.EntProtocolAdapter;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EntCoreImpl implements IEntCore {
    public static final long TIMEOUT_SECONDS = 10;

    public EntCoreImpl() {
        // Every pushed message of a type the plugins mapped (ProtosMapper) reaches the bus.
        EntServer.BROADCASTS.filter(pushed -> ProtosMapper.get((Long) pushed[0]) != null)
                .map(pushed -> (IEntProtocol) fromBytes(ProtosMapper.get((Long) pushed[0]), (byte[]) pushed[1]))
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(message)));
    }

    @Override
    public void send(final IEntProtocol req) {
        Maybe.fromCallable(new Callable<IEntProtocol>() {
            @Override
            public IEntProtocol call() throws Exception {
                int max = req.getMaxType().intValue(), min = req.getMinType().intValue();
                EntServer.Reply reply = EntServer.answer(max, min, toBytes(req));
                if (reply == null && EntServer.handles(max, min)) {
                    EntServer.handle(max, min, toBytes(req)); // a handler's answer, if any, comes as a broadcast
                    return null;
                }
                if (reply == null || ProtosMapper.get(reply.key) == null) {
                    throw new TimeoutException("no reply to " + req.getClass().getName());
                }
                return fromBytes(ProtosMapper.get(reply.key), reply.bytes);
            }
        }).timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(reply)),
                        error -> RxBus.getDefault().post(new IEntClient_onError_EventArgs(req, error)));
    }

    @Override
    public <T extends IEntProtocol> Single<T> sendAsSingle(final Class<T> respClass, final IEntProtocol req) {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                byte[] reply = EntServer.handle(req.getMaxType().intValue(), req.getMinType().intValue(),
                        toBytes(req));
                if (reply == null) {
                    throw new TimeoutException("no reply to " + req.getClass().getName());
                }
                return fromBytes(respClass, reply);
            }
        }).timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Messages of this type that the service pushes, on the main thread. */
    @Override
    public <T extends IEntProtocol> Flowable<T> registerBroadcast(final Class<T> type) {
        final T probe = newMessage(type);
        return EntServer.BROADCASTS.filter(pushed -> (Long) pushed[0] == EntServer.key(
                probe.getMaxType().intValue(), probe.getMinType().intValue()))
                .map(pushed -> fromBytes(type, (byte[]) pushed[1]))
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> respClass, IEntProtocol req) {
        return sendAsSingle(respClass, req).toFlowable();
    }

    /** Protobuf messages travel as protobuf, marshalled ones marshalled, the protocol library's others as JSON. */
    public static byte[] toBytes(IEntProtocol req) {
        if (req instanceof EntProtocolAdapter) {
            ByteString bs = new ByteString();
            ((EntProtocolAdapter) req).toString(bs);
            return bs.getBytes();
        }
        return req instanceof MessageNano ? MessageNano.toByteArray((MessageNano) req)
                : new Gson().toJson(req).getBytes(StandardCharsets.UTF_8);
    }

    public static <T extends IEntProtocol> T fromBytes(Class<T> type, byte[] bytes) throws Exception {
        if (!MessageNano.class.isAssignableFrom(type) && !EntProtocolAdapter.class.isAssignableFrom(type)) {
            return new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), type);
        }
        T message = newMessage(type);
        if (message instanceof EntProtocolAdapter) {
            ((EntProtocolAdapter) message).unString(new ByteString(bytes));
        } else {
            MessageNano.mergeFrom((MessageNano) message, bytes);
        }
        return message;
    }

    static <T> T newMessage(Class<T> type) {
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Sent again up to the policy's retry count while it fails. */
    @Override
    public <T extends IEntProtocol> Single<T> sendAsSingle(Class<T> respClass, IEntProtocol req, EntRetryPolicy retryPolicy) {
        Single<T> single = sendAsSingle(respClass, req);
        return retryPolicy instanceof DefaultEntRetryPolicy
                ? single.retry(((DefaultEntRetryPolicy) retryPolicy).getMaxRetries()) : single;
    }
}
