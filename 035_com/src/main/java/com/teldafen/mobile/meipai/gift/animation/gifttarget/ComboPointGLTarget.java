/*
 * Adds a per-texture-draw hook to the TextView combo target. The hook returns textureId unchanged,
 * so it takes no texture slot.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;

/**
 * 支持 EGL 时的连击数：随画布的每次纹理绘制刷新
 */
public class ComboPointGLTarget extends ComboPointViewTarget {

    /** @return 下一个可用的纹理序号 */
    public int onTextureDraw(GlAnimationView view, int textureId) {
        return textureId;
    }
}
