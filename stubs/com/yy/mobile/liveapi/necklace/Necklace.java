// Stand-in for the host's necklace: the bottom icon bar of a room screen. The interactive component
// attaches its bar view; register() makes each bead into it, unregister() removes them all.
package com.yy.mobile.liveapi.necklace;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.view.ViewGroup;

import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public final class Necklace implements NecklaceContext {
    private static final Map<Activity, Necklace> NECKLACES = new WeakHashMap<>();

    private final ViewGroup container;
    private final Lifecycle lifecycle;
    private final Map<Integer, Bead> beads = new TreeMap<>();

    private Necklace(ViewGroup container, Lifecycle lifecycle) {
        this.container = container;
        this.lifecycle = lifecycle;
    }

    /** The bar view of a screen and the lifecycle its beads live in. */
    public static void attach(Activity activity, ViewGroup container, Lifecycle lifecycle) {
        Necklace old = NECKLACES.put(activity, new Necklace(container, lifecycle));
        if (old != null) old.unregister();
    }

    public static Necklace of(Activity activity) {
        return NECKLACES.get(activity);
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    public Necklace register(BeadFactory factory, int id) {
        if (!beads.containsKey(id)) {
            Bead bead = factory.create(this, lifecycle, new BeadsConfig(id));
            beads.put(id, bead);
            bead.attach();
        }
        return this;
    }

    public Bead getBead(int id) {
        return beads.get(id);
    }

    public void unregister() {
        for (Bead bead : beads.values()) bead.detach();
        beads.clear();
    }
}
