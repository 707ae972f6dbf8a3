/*
 * Measures text in units where chars below 0x80 count 1 and all others count 2, and truncates text
 * to a unit budget.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

/**
 * 弹幕文本工具：一个汉字(非ASCII字符)计两个字符
 */
public class TextUtil {

    public static int getTextLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /**
     * 超过 maxLength 的文本截断并补 "..."
     */
    public static String handleText(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (getTextLength(text) <= maxLength) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            int w = text.charAt(i) < 0x80 ? 1 : 2;
            // Example: with maxLength 5, "ab" plus three CJK chars totals 8 units. a, b and one
            // CJK reach 4, and the next would make 6, so the result keeps three chars. The
            // appended "..." is not counted.
            if (length + w > maxLength) {
                break;
            }
            length += w;
            sb.append(text.charAt(i));
        }
        return sb.append("...").toString();
    }
}
