/*
 * Reports a moving gift target together with its egg target, an index and a y value.
 */
package com.teldafen.mobile.meipai.gift.animation.callback;

import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;

/**
 * 礼物位置变化时通知其附带的彩蛋礼物跟随
 */
public interface OnGiftPositionChangedListener {
    void onChanged(GiftTarget target, GiftTarget eggTarget, int index, float y);
}
