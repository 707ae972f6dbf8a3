// Stand-in for the host's PK scene gift core interface (a Darts key; nothing calls a member).
package com.yy.mobile.liveapi.pk;

public interface IPkScenenGiftCore {
}
