// Stand-in for the host's share core: the service key a plugin registers its own share core under
// (no plugin code calls a member of it).
package com.yymobile.core.share;

public interface IShareCore {
}
