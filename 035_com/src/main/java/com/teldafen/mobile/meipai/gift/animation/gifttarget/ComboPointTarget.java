/*
 * Defines the combo count shown beside a gift: adding it to and removing it from a parent, its
 * number, visibility and size, plus the BasicTransformations properties that animations drive.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.content.Context;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.BasicTransformations;

/**
 * 礼物旁的连击数 "x N"
 */
public abstract class ComboPointTarget implements BasicTransformations {

    public abstract void addTo(Context context, ViewGroup parent, int insertIndex);

    public abstract void setCombopoint(int combo);

    public abstract void setVisibility(boolean visible);

    public abstract void remove(ViewGroup parent);

    public abstract int getComboWidth();

    public abstract int getComboHeight();
}
