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

    @Override
    public boolean equals(Object o) {
        return o instanceof OpentGiftComponent && ((OpentGiftComponent) o).open == open
                && ((OpentGiftComponent) o).toGiftPackageTab == toGiftPackageTab;
    }

    @Override
    public int hashCode() {
        return (open ? 2 : 0) + (toGiftPackageTab ? 1 : 0);
    }
}
