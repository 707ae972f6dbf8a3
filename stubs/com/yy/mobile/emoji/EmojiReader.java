// Stand-in for the host's emoji-aware text measure: an emoji (one code point or a joined sequence)
// counts as one character, and a cut never splits one.
package com.yy.mobile.emoji;

import java.text.BreakIterator;

public final class EmojiReader {

    public static int getTextLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text.toString());
        int count = 0;
        while (it.next() != BreakIterator.DONE) {
            count++;
        }
        return count;
    }

    /** The first {@code length} characters of the text. */
    public static CharSequence subSequence(CharSequence text, int length) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText(text.toString());
        int end = 0;
        for (int i = 0; i < length; i++) {
            int next = it.next();
            if (next == BreakIterator.DONE) {
                break;
            }
            end = next;
        }
        return text.subSequence(0, end);
    }
}
