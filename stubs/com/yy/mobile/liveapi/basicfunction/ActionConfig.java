// Stand-in for the host's basic-function panel: the tags of its actions.
package com.yy.mobile.liveapi.basicfunction;

public final class ActionConfig {
    private ActionConfig() {
    }

    public enum ActionTag {
        PRIVATECHAT("privateChat"), REPORT("report"), FEEDBACK("feedback"), HIDE_ELEMENTS("hideElements"),
        CUSTOMER_SERVICE("customerService"), MODIFY_GUIDE("modifyGuide");

        private final String tagName;

        ActionTag(String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
