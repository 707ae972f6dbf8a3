// Stand-in for the host's medal center: the medal info carried with a chat message.
package com.yymobile.core.medal;

public class PenetrateInfoEntry {
    public java.util.Map<String, Object> values;
}
