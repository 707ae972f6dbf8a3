// Stand-in for the host's scene packet event: a lottery put a gift into the user's package.
package com.yy.mobile.ui.scenepacket;

public final class UnionScenePacketGiftToPackage {
    public final String lotteyGiftString;

    public UnionScenePacketGiftToPackage(String lotteyGiftString) {
        this.lotteyGiftString = lotteyGiftString;
    }
}
