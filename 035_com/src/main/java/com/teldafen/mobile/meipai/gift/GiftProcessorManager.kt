/*
 * Collects the bottom and top gift animation layouts from separate registrations and builds the
 * shared LiveGiftAnimateProcessor once both have arrived. Each layout type is a bit flag ORed into
 * a state value, so the two registrations may come in either order. The single instance is reached
 * through instances.
 */
package com.teldafen.mobile.meipai.gift

import android.content.Context

import com.teldafen.mobile.meipai.gift.animation.view.GiftAnimationLayout
import com.teldafen.mobile.meipai.gift.controller.LiveGiftAnimateProcessor

/**
 * Creates the gift animation processor once both the bottom and the top layout are registered
 */
class GiftProcessorManager {
    /**
     * Stays null until both layouts have registered, and again after onDisponse, so callers must
     * check it.
     */
    var mLiveGiftAnimateProcessor: LiveGiftAnimateProcessor? = null

    private var currentCreateProcessorState = 0

    /**
     * the layout of the bottom gift animation
     */
    private var mBottomLayout: GiftAnimationLayout? = null

    /**
     * the layout of the top gift animation
     */
    private var mTopLayout: GiftAnimationLayout? = null

    fun registerStateToInitAnimationProcessor(context: Context?, type: Int, bottomLayout: GiftAnimationLayout?,
                                              topLayout: GiftAnimationLayout?) {
        when (type) {
            InitBottomLayout -> mBottomLayout = bottomLayout
            InitTopLayout -> mTopLayout = topLayout
        }
        // Flags accumulate: registering top first gives 0x02, then bottom gives 0x02 or 0x01 =
        // 0x03, which equals CanCreateProcessor. Once the state reaches 0x03, every later
        // registration rebuilds the processor with the latest layouts and the latest context.
        currentCreateProcessorState = type or currentCreateProcessorState
        if (currentCreateProcessorState == CanCreateProcessor) {
            // The previous processor is released before it is replaced.
            mLiveGiftAnimateProcessor?.release()
            mLiveGiftAnimateProcessor = LiveGiftAnimateProcessor(context, mBottomLayout, null, mTopLayout, false)
        }
    }

    /**
     * Resets the flags to 0, so both layouts must be registered again before a new processor
     * exists.
     */
    fun onDisponse() {
        mBottomLayout = null
        mTopLayout = null
        currentCreateProcessorState = 0
        if (mLiveGiftAnimateProcessor != null) mLiveGiftAnimateProcessor?.release()
        mLiveGiftAnimateProcessor = null
    }


    companion object {
        const val TAG = "GiftProcessorManager"
        val instances: GiftProcessorManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GiftProcessorManager()
        }
        const val InitBottomLayout = 0x01
        const val InitTopLayout = 0x02
        const val CanCreateProcessor = InitBottomLayout or InitTopLayout
    }

}
