// Stand-in for the host's bus events: asks the gift panel to open (optionally on the package tab).
package com.yy.mobile.event;

public final class OpentGiftComponent {
    private final boolean open;
    private final boolean toGiftPackageTab;

    public OpentGiftComponent(boolean open) {
        this(open, false);
    }

    public OpentGiftComponent(boolean open, boolean toGiftPackageTab) {
        this.open = open;
        this.toGiftPackageTab = toGiftPackageTab;
    }

    public boolean isOpen() { return open; }

    public boolean getToGiftPackageTab() { return toGiftPackageTab; }
}
