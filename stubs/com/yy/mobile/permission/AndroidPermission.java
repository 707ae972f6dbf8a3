// Stand-in for the host's permission core (no member of it is called by the plugins here).
package com.yy.mobile.permission;

public interface AndroidPermission {
}
