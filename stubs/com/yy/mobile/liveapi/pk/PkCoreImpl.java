// Stand-in for the host's PK core: a PK shows while the PK service says so (set by the host's PK link).
package com.yy.mobile.liveapi.pk;

public class PkCoreImpl implements IPkCore {
    private volatile boolean pkShow;

    @Override
    public boolean isPkShow() {
        return pkShow;
    }

    public void setPkShow(boolean pkShow) {
        this.pkShow = pkShow;
    }
}
