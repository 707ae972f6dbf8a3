// Stand-in for the host's AR gift core interface: the audience gift panel asks an anchor's AR gift lock.
package com.yymobile.core.gift;

public interface IArGiftCore {
    void queryArGiftLockStatus(long anchorUid, int type);
}
