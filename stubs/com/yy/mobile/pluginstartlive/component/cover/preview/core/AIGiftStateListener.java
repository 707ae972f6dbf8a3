// Stand-in for the host's start-live media: the state callback of an AR gift effect.
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public interface AIGiftStateListener {
    void onAIGiftStateChange(String effectPath, boolean playing);
}
