// Stand-in for the host's sniper framework: one registered implementation, created on first use.
package com.yy.android.sniper.api.darts;

public class Darts<I, T> {
    private final boolean lazyLoad;
    private final InnerClass<I, T> innerClass;

    public Darts(boolean lazyLoad, InnerClass<I, T> innerClass) {
        this.lazyLoad = lazyLoad;
        this.innerClass = innerClass;
    }

    public boolean isLazyLoad() {
        return lazyLoad;
    }

    public T getDartsInstance() {
        return innerClass.getImplInstance();
    }

    public interface InnerClass<I, T> {
        T getImplInstance();
    }
}
