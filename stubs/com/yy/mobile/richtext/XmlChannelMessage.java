// Stand-in for the host's rich-text model: a chat message that came as XML, with the values read
// from it.
package com.yy.mobile.richtext;

import com.yymobile.core.channel.ChannelMessage;

import java.util.HashMap;
import java.util.Map;

public class XmlChannelMessage extends ChannelMessage {
    public Map<String, String> values = new HashMap<>();
}
