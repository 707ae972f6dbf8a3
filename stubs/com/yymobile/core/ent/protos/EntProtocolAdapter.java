// Stand-in for the host's ent protocol layer: base of the marshalled (yyprotocol Pack/Unpack) ent
// messages; a request writes itself with toString(ByteString), a reply or broadcast reads itself
// with unString(ByteString).
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public abstract class EntProtocolAdapter implements IEntProtocol {
    private Uint32 maxType;
    private Uint32 minType;

    public EntProtocolAdapter() {
    }

    /** A message whose (max, min) type is given by its class. */
    public EntProtocolAdapter(Uint32 maxType, Uint32 minType) {
        this.maxType = maxType;
        this.minType = minType;
    }

    @Override
    public Uint32 getMaxType() {
        return maxType;
    }

    @Override
    public Uint32 getMinType() {
        return minType;
    }

    public void toString(ByteString bs) {
    }

    public void unString(ByteString bs) {
    }
}
