// Stand-in for the host's sniper framework: one registered implementation, created on first use.
package com.yy.android.sniper.api.darts;

public class Darts {
    private final boolean lazyLoad;
    private final InnerClass innerClass;

    public Darts(boolean lazyLoad, InnerClass innerClass) {
        this.lazyLoad = lazyLoad;
        this.innerClass = innerClass;
    }

    public boolean isLazyLoad() {
        return lazyLoad;
    }

    public Object getDartsInstance() {
        return innerClass.getImplInstance();
    }

    public interface InnerClass {
        Object getImplInstance();
    }
}
