// Stand-in for the host's ent protocol layer: base of the marshalled (non-protobuf) messages, which
// write their body into a ByteString and read it back.
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public abstract class EntProtocolAdapter implements IEntProtocol {
    private final Uint32 max;
    private final Uint32 min;

    protected EntProtocolAdapter(Uint32 max, Uint32 min) {
        this.max = max;
        this.min = min;
    }

    @Override
    public Uint32 getMaxType() {
        return max;
    }

    @Override
    public Uint32 getMinType() {
        return min;
    }

    public void toString(ByteString payload) {
    }

    public void unString(ByteString payload) {
    }
}
