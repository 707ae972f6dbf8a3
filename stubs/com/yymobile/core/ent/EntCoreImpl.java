// Stand-in for the host's ent core: each request is serialized and handed to the service stand-in
// (EntServer) off the main thread; the reply of the expected type comes back on the main thread.
// A request no service answers times out. A broadcast of the registered type is parsed and
// delivered to its subscribers.
package com.yymobile.core.ent;

import com.google.protobuf.nano.MessageNano;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EntCoreImpl implements IEntCore {
    public static final long TIMEOUT_SECONDS = 10;

    @Override
    public <T extends IEntProtocol> Single<T> sendAsSingle(final Class<T> respClass, final IEntProtocol req) {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                byte[] reply = EntServer.handle(req.getMaxType().intValue(), req.getMinType().intValue(),
                        MessageNano.toByteArray((MessageNano) req));
                if (reply == null) {
                    throw new TimeoutException("no reply to " + req.getClass().getName());
                }
                T resp = respClass.newInstance();
                MessageNano.mergeFrom((MessageNano) resp, reply);
                return resp;
            }
        }).timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> registerBroadcast(final Class<T> broadcastClass) {
        final IEntProtocol type;
        try {
            type = broadcastClass.newInstance();
        } catch (ReflectiveOperationException e) {
            return Flowable.error(e);
        }
        return EntServer.BROADCASTS.onBackpressureBuffer().filter(new Predicate<Object[]>() {
            @Override
            public boolean test(Object[] b) {
                return (int) b[0] == type.getMaxType().intValue() && (int) b[1] == type.getMinType().intValue();
            }
        }).map(new Function<Object[], T>() {
            @Override
            public T apply(Object[] b) throws Exception {
                T message = broadcastClass.newInstance();
                MessageNano.mergeFrom((MessageNano) message, (byte[]) b[2]);
                return message;
            }
        });
    }
}
