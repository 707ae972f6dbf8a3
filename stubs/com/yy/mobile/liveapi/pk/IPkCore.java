// Stand-in for the host's PK core: whether a PK is showing in the room.
package com.yy.mobile.liveapi.pk;

public interface IPkCore {
    boolean isPkShow();
}
