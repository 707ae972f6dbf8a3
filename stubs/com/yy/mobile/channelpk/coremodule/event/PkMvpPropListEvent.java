// Stand-in for the host's channel PK events: the punish tools offered to the winner's MVP.
package com.yy.mobile.channelpk.coremodule.event;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;

import java.util.List;

public final class PkMvpPropListEvent {
    private final List<PkMvpToolItem> props;

    public PkMvpPropListEvent(List<PkMvpToolItem> props) {
        this.props = props;
    }

    public List<PkMvpToolItem> getProps() { return props; }
}
