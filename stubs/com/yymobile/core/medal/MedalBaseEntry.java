// Stand-in for the host's medal model: one medal on a chat message (its placeholder text, the
// parser type that draws it, and its order).
package com.yymobile.core.medal;

public class MedalBaseEntry {
    public int priority;
    public int subProiorty;
    public int parserType;
    public String note = "";
}
