// Stand-in for the host's role core (no member of it is called by the plugins here).
package com.yymobile.core.role;

public interface RoleModuleCore {

    /** A user's role in the current channel went up or down (the host's own handling shows nothing). */
    default void onChannelRolesChange(android.content.Context context, long uid, com.yymobile.core.channel.AdminInfo role, boolean isUp) {
    }
}
