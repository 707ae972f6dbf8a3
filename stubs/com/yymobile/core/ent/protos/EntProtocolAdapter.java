// Stand-in for the host's ent protocol layer: base of the marshalled (yyprotocol Pack/Unpack) ent
// messages; a request writes itself with toString(ByteString), a reply or broadcast reads itself
// with unString(ByteString).
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public abstract class EntProtocolAdapter implements IEntProtocol {
    public void toString(ByteString bs) {
    }

    public void unString(ByteString bs) {
    }

    private Uint32 maxType;
    private Uint32 minType;

    public EntProtocolAdapter() {
    }

    /** A message of service type max and message type min. */
    public EntProtocolAdapter(Uint32 max, Uint32 min) {
        maxType = max;
        minType = min;
    }

    @Override
    public Uint32 getMaxType() {
        return maxType;
    }

    @Override
    public Uint32 getMinType() {
        return minType;
    }
}
