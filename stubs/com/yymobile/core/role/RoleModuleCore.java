// Stand-in for the host's role core (no member of it is called by the plugins here).
package com.yymobile.core.role;

public interface RoleModuleCore {
}
