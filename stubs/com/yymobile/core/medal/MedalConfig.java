// Stand-in for the host's medal config: the medal kinds a chat message can be subscribed with.
package com.yymobile.core.medal;

public class MedalConfig {
    public enum MedalType {
        oppo_privilege, heytap_fancclub, oppo_cute_new
    }
}
