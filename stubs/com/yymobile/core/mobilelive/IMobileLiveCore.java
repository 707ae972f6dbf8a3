// Stand-in for the host's mobile-live core type, that an anchor plugin implements.
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
}
