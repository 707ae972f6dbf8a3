// Stand-in for the host's channel audience protocol: the page of online users of a channel.
package com.yymobile.core.channel.audience;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AudienceProtocol {
    public static final Uint32 MAX = new Uint32(3125);

    private AudienceProtocol() {
    }

    abstract static class Message implements IEntProtocol {
        private final transient Uint32 minType;

        Message(int minType) {
            this.minType = new Uint32(minType);
        }

        @Override
        public Uint32 getMaxType() {
            return MAX;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }
    }

    public static class GetOnlineUserListReqV2 extends Message {
        public Uint32 topCid = new Uint32(0);
        public Uint32 subCid = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 size = new Uint32(0);

        public GetOnlineUserListReqV2() {
            super(41);
        }
    }

    public static class GetOnlineUserListRspV2 extends Message {
        /** One map of user properties ("uid", "nick", "logo") for each online user. */
        public List<Map<String, String>> userList = new ArrayList<>();

        public GetOnlineUserListRspV2() {
            super(42);
        }
    }
}
