// Stand-in for the host's gift service API: the states of the gift icon.
package com.yy.mobile.liveapi.gift;

public interface IGiftServiceApi {
    enum GiftIconState { gift, firstcharge, pkfirstcharge }
}
