// Stand-in for the host's ent protocol layer: base of the marshalled (yyprotocol Pack/Unpack) ent
// messages; a request writes itself with toString(ByteString), a reply or broadcast reads itself
// with unString(ByteString).
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;

public abstract class EntProtocolAdapter implements IEntProtocol {
    public void toString(ByteString bs) {
    }

    public void unString(ByteString bs) {
    }
}
