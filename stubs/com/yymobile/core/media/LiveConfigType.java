// Stand-in for the host's media config: what the anchor's live stream is doing.
package com.yymobile.core.media;

public enum LiveConfigType {
    Normal,
    CrossLianMai,
    LianMai
}
