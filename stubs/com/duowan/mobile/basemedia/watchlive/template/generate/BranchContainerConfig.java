// Stand-in for the host's live template: a plugin's config extending a base config; its methods give
// the arguments of the plugin's components.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory;
import com.duowan.mobile.entlive.domain.ContainerConfig;

public abstract class BranchContainerConfig extends ContainerConfig {
    protected final TrunkContainerConfig parent;

    public BranchContainerConfig(TrunkContainerConfig parent) {
        this.parent = parent;
    }

    /** The presenter this config puts over the container's own one; null: the container's own. */
    public DLPresenterFactory getDLContainerPresenter() {
        return null;
    }
}
