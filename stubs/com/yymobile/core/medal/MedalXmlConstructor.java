// Stand-in for the host's medal XML builder: the one a plugin installs writes the medal blocks
// that go with the user's chat messages.
package com.yymobile.core.medal;

public class MedalXmlConstructor {
    private static MedalXmlConstructor instance = new MedalXmlConstructor();

    public static MedalXmlConstructor getInstance() {
        return instance;
    }

    public static void setInstance(MedalXmlConstructor constructor) {
        instance = constructor;
    }
}
