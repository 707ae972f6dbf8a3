// Stand-in for the host's channel SDK: one user entry of a channel notify, its values by key (3: gender, 100: nick).
package com.yy.mobile.bizmodel.live;

import java.util.HashMap;
import java.util.Map;

public class ChannelUserStruct {
    public long uid;
    public final Map<Integer, Integer> intVals = new HashMap<>();
    public final Map<Integer, byte[]> strVals = new HashMap<>();

    public ChannelUserStruct(long uid) {
        this.uid = uid;
    }

    /** -1 when the notify carries no such value. */
    public int getIntVal(int key) {
        Integer v = intVals.get(key);
        return v == null ? -1 : v;
    }

    public byte[] getStrVal(int key) {
        byte[] v = strVals.get(key);
        return v == null ? new byte[0] : v;
    }
}
