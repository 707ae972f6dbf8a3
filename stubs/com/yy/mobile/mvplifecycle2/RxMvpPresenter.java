// Stand-in for the host's MVP lifecycle library: a presenter whose requests end (cancelled) at a
// lifecycle event.
package com.yy.mobile.mvplifecycle2;

import android.os.Bundle;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.CancellationException;

public class RxMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    private final BehaviorSubject<MvpPresenterEvent> lifecycle = BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(MvpPresenterEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycle.onNext(MvpPresenterEvent.DESTROY);
        super.onDestroy();
    }

    public <T> SingleTransformer<T, T> bindUntilEvent(final MvpPresenterEvent event) {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return upstream.takeUntil(lifecycle.filter(new Predicate<MvpPresenterEvent>() {
                    @Override
                    public boolean test(MvpPresenterEvent e) {
                        return e == event;
                    }
                }).firstOrError().flatMap(e -> Single.<MvpPresenterEvent>error(new CancellationException(e.name()))));
            }
        };
    }
}
