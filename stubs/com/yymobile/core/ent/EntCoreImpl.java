// Stand-in for the host's ent core: each request is serialized and handed to the service stand-in
// (EntServer) off the main thread; the reply of the expected type comes back on the main thread.
// A request no service answers times out.
package com.yymobile.core.ent;

import com.google.protobuf.nano.MessageNano;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Single;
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
    public void send(final IEntProtocol req) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    EntServer.handle(req.getMaxType().intValue(), req.getMinType().intValue(),
                            MessageNano.toByteArray((MessageNano) req));
                } catch (Exception e) {
                    // a failed send is dropped, like an unanswered one
                }
            }
        });
    }

    @Override
    public <T extends IEntProtocol> io.reactivex.Flowable<T> sendAsFlowable(Class<T> respClass, IEntProtocol req) {
        return sendAsSingle(respClass, req).toFlowable();
    }

    @Override
    public <T extends IEntProtocol> io.reactivex.Flowable<T> registerBroadcast(Class<T> broadcastClass) {
        return EntServer.BROADCASTS.ofType(broadcastClass);
    }
}
