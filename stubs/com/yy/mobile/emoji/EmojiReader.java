// Stand-in for the host's emoji text helper: lengths and cuts that count an emoji (a code point) as one character.
package com.yy.mobile.emoji;

public final class EmojiReader {
    private EmojiReader() {
    }

    public static int getTextLength(CharSequence text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }

    /** The first {@code count} characters. */
    public static CharSequence subSequence(CharSequence text, int count) {
        if (text == null) {
            return "";
        }
        int length = getTextLength(text);
        return text.subSequence(0, Character.offsetByCodePoints(text, 0, Math.min(count, length)));
    }
}
