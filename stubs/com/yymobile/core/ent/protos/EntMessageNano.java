// Stand-in for the host's ent protocol layer: base of the protobuf-nano ent messages.
package com.yymobile.core.ent.protos;

import com.google.protobuf.nano.MessageNano;

public abstract class EntMessageNano extends MessageNano implements IEntProtocol {
}
