// Stand-in for the host's channel audience core: turns the user property maps of the online-user
// list into user infos.
package com.yymobile.core.channel.audience;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AudienceCoreImpl {
    private AudienceCoreImpl() {
    }

    public static List<OnlineUserInfo> parseOnlineList(List<Map<String, String>> userList) {
        List<OnlineUserInfo> users = new ArrayList<>();
        for (Map<String, String> props : userList) {
            OnlineUserInfo user = new OnlineUserInfo();
            user.uid = Long.parseLong(props.get("uid"));
            user.name = props.get("nick") == null ? "" : props.get("nick");
            user.portraitUrl = props.get("logo") == null ? "" : props.get("logo");
            users.add(user);
        }
        return users;
    }

    public static class OnlineUserInfo {
        public long uid;
        public String name;
        public String portraitUrl;
    }
}
