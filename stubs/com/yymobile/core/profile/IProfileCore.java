// Stand-in for the host's profile core type, that an anchor plugin implements.
package com.yymobile.core.profile;

public interface IProfileCore {
}
