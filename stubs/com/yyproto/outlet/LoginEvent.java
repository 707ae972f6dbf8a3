// Stand-in for the signalling SDK's login events (com.yyproto) that ILogin posts to its watchers.
package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

import java.util.Map;

public class LoginEvent {
    public static final int MOD_LOGIN = 0;
    public static final int EV_MY_INFO = 10011;
    public static final int EV_LOGIN_RES_NG = 110004;
    public static final int EV_LINK_CONN_ERR = 10021;

    public static int getMessageIdByEventId(int eventType) {
        return eventType;
    }

    /** The signed-in user's profile: string values and int values by key. */
    public static class UInfo {
        public long uid;
        private final Map<Integer, byte[]> strVals;
        private final Map<Integer, Integer> intVals;

        public UInfo(long uid, Map<Integer, byte[]> strVals, Map<Integer, Integer> intVals) {
            this.uid = uid;
            this.strVals = strVals;
            this.intVals = intVals;
        }

        public byte[] getStrVal(int key) {
            byte[] v = strVals.get(key);
            return v == null ? new byte[0] : v;
        }

        public int getIntVal(int key) {
            Integer v = intVals.get(key);
            return v == null ? 0 : v;
        }
    }

    public static class ETMyInfo extends ProtoEvent {
        public UInfo uinfo;

        public ETMyInfo(UInfo uinfo) {
            super(MOD_LOGIN, EV_MY_INFO);
            this.uinfo = uinfo;
        }
    }

    /** Login server answer: 200 signed in, 4 a UDB auth event in strAuthData, else an error code. */
    public static class LoginResNGEvent extends ProtoEvent {
        public int uSrvResCode;
        public byte[] strAuthData;

        public LoginResNGEvent(int uSrvResCode, byte[] strAuthData) {
            super(MOD_LOGIN, EV_LOGIN_RES_NG);
            this.uSrvResCode = uSrvResCode;
            this.strAuthData = strAuthData;
        }
    }
}
