// Stand-in for the host's medal center: puts the user's medal info into a request's details
// (the user wears no medals here).
package com.yymobile.core.medal;

import java.util.Map;

public class MedalCenter {
    private static MedalCenter INSTANCE = new MedalCenter();

    public static MedalCenter getInstance() {
        return INSTANCE;
    }

    public void penetrateInfoIncludeActMedal(Map<String, String> detailInfo) {
    }

    public void penetrateBaseInfo(Map<String, String> detailInfo) {
    }

    public void addActMedal(Map<String, String> detailInfo) {
    }

    /** A plugin puts its own medal center in the host's place. */
    public static void setInstance(MedalCenter center) {
        INSTANCE = center;
    }

    /** The medal blocks of a received message's XML: each extra's id with its image data. */
    public PenetrateInfoEntry parserPenetrateInfoV4(com.yy.mobile.richtext.XmlChannelMessage message, String xml) {
        PenetrateInfoEntry entry = new PenetrateInfoEntry();
        entry.values = new java.util.HashMap<>();
        if (xml != null) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("<extra id=\"([^\"]+)\">\\s*<img data\\s*=\\s*\"([^\"]*)\"").matcher(xml);
            while (m.find()) entry.values.put(m.group(1), m.group(2));
        }
        return entry;
    }

    /** The host's own medals (none here); a plugin's center adds its entries. */
    public void createMedalEntry(com.yymobile.core.channel.ChannelMessage message, PenetrateInfoEntry entry) {
    }

    /** Puts a medal on the message: kept in priority order, its note leads the message. */
    protected void addMedalEntryToMessageMap(com.yymobile.core.channel.ChannelMessage message, MedalBaseEntry entry) {
        if (message == null || entry == null) return;
        message.medalEntries.add(entry);
        java.util.Collections.sort(message.medalEntries, (a, b) -> Integer.compare(a.priority, b.priority));
        StringBuilder medals = new StringBuilder();
        for (MedalBaseEntry e : message.medalEntries) medals.append(e.note);
        message.medals = medals.toString();
    }

    /** The XML blocks that subscribe the user's chat to the given medal kinds (the host's own: none). */
    public java.util.List<String> subscribeChatMedal(String uid, java.util.List<MedalConfig.MedalType> medalTypes) {
        return new java.util.ArrayList<>();
    }
}
