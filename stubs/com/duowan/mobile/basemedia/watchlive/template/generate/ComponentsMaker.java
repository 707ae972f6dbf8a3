// Stand-in for the host's live template: the component factories that plugins added to a room.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import java.util.ArrayList;
import java.util.List;

public class ComponentsMaker {
    private final List<ComponentsFactory> factories = new ArrayList<>();

    public void addFactory(ComponentsFactory factory) {
        factories.add(factory);
    }

    public List<ComponentsFactory> getFactories() {
        return factories;
    }
}
