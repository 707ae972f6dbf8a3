// Stand-in for the host's live template: where a component goes (layer, container view id).
package com.duowan.mobile.basemedia.watchlive.template.generate;

public class InitConfig {
    public final int layer;
    public final int containerId;

    public InitConfig(int layer, int containerId) {
        this.layer = layer;
        this.containerId = containerId;
    }
}
