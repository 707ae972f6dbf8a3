// Stand-in for the host's sniper framework: base of the generated $$EventBinder classes. Events from
// the project bus reach projectEventConsume, those from a plugin bus pluginEventConsume.
package com.yy.android.sniper.api.event;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EventProxy<T> implements EventBinder<T> {
    protected final AtomicBoolean invoke = new AtomicBoolean(false);
    protected T target;
    protected final List<Disposable> mSniperDisposableList = new ArrayList<>();
    protected final Consumer<Object> mProjectConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            projectEventConsume(event);
        }
    };
    protected final Consumer<Object> mPluginConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            pluginEventConsume(event);
        }
    };

    public void projectEventConsume(Object event) {
    }

    public void pluginEventConsume(Object event) {
    }

    @Override
    public void unBindEvent() {
        invoke.set(false);
        for (Disposable disposable : mSniperDisposableList) {
            disposable.dispose();
        }
        mSniperDisposableList.clear();
    }
}
