// Stand-in for the host's camera effects: the levels an effect is layered at (face sticker low, AR
// effects middle, gifts high).
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public enum LevelOfEffect {
    LOW, MIDDLE, HIGH
}
