// Stand-in for the host's bus events: asks the gift panel to close.
package com.yy.mobile.event;

public final class CloseGiftComponent {
}
