// Stand-in for the host's rich-text framework: the kinds of rich text a chat parser turns on.
package com.yy.mobile.richtext;

public class RichTextManager {
    public enum Feature {
        CHANNELAIRTICKET, EMOTICON, GROUPTICKET, NOBLEEMOTION, NOBLEGIFEMOTION
    }
}
