/*
 * Extends the PK component view contract with one call that applies a LiveConfigType scene to the
 * anchor's live behaviour.
 */
package com.teldafen.mobile.meipai.pk.ui;

import com.yymobile.core.media.LiveConfigType;

public interface IPkComponentHost extends IPkComponentView {
    void changeAnchorLiveSceneBehave(LiveConfigType scene);
}
