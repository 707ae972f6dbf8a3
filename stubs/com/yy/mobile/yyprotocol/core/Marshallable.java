// Stand-in for the host's protocol library: a record that writes itself into a Pack and reads itself back.
package com.yy.mobile.yyprotocol.core;

public interface Marshallable {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
