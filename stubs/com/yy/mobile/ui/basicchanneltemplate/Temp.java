// Stand-in for the host's live template: the business id of the current scene.
package com.yy.mobile.ui.basicchanneltemplate;

public final class Temp {
    private static volatile String currentBussinessId = "";

    private Temp() {
    }

    public static void setCurrentBussinessId(String id) {
        currentBussinessId = id;
    }

    public static String getCurrentBussinessId() {
        return currentBussinessId;
    }
}
