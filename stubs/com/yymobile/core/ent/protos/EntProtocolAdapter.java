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

    private final Uint32 max;
    private final Uint32 min;

    /** A message that gives its own type (overrides getMaxType/getMinType). */
    protected EntProtocolAdapter() {
        this(null, null);
    }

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
}
