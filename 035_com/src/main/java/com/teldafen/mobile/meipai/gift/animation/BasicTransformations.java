/*
 * Exposes View-style translation, alpha, scale and rotation properties, so GiftAnimation can drive
 * any implementer, such as the combo count, without knowing its view.
 */
package com.teldafen.mobile.meipai.gift.animation;

/**
 * 可做位移、缩放、透明度、旋转变换的对象（礼物图片、连击数、整个礼物）
 */
public interface BasicTransformations {
    void setTranslationX(float x);

    void setTranslationY(float y);

    float getTranslationX();

    float getTranslationY();

    void setAlpha(float alpha);

    float getAlpha();

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    float getScaleX();

    float getScaleY();

    void setRotation(float rotation);

    float getRotation();
}
