/*
 * Keeps the string names shared across Magnet as compile-time constants, so every use refers to
 * one definition.
 */
package com.teldafen.mobile.magnet.core.login

/**
 * Magnet 共用的常量值：键名、Action 与权限名。
 */
object MagnetConstants {
    const val PREFIX = "MAGNET"
    /**
     * The template is resolved at compile time, so this is "MAGNET_UID"; changing PREFIX renames
     * every key below.
     */
    const val UID_KEY = "${PREFIX}_UID"
    const val CREDIT_KEY = "${PREFIX}_CREDIT"
    const val APP_ID_KEY = "${PREFIX}_APP_ID"
    const val APP_KEY_KEY = "${PREFIX}_APP_KEY"
    const val THIRD_PARTY_KEY = "${PREFIX}_THIRD_PARTY"
    const val PACKAGE_KEY = "${PREFIX}_PACKAGE"

    /**
     * Each of these six names has a distinct value.
     */
    const val SHARED_PREF_A = "magnet_a"
    const val SHARED_PREF_E = "magnet_e"
    const val SHARED_PREF_C = "magnet_c"
    const val SHARED_PREF_D = "magnet_d"
    const val SHARED_PREF_B = "magnet_b"
    const val SHARED_PREF_F = "magnet_f"

    /**
     * Every action and permission name below is qualified with the same package prefix.
     */
    const val ACTION_SOUTH_READY = "com.teldafen.mobile.magnet.action.SOUTH_READY"
    const val ACTION_NORTH = "com.teldafen.mobile.magnet.action.NORTH"
    const val ACTION_SOUTH_PREPARE_LOGIN = "com.teldafen.mobile.magnet.action.SOUTH_PREPARE_LOGIN"
    const val ACTION_NORTH_READY = "com.teldafen.mobile.magnet.action.NORTH_READY"
    const val ACTION_SOUTH_LOGIN = "com.teldafen.mobile.magnet.action.SOUTH_LOGIN"
    const val ACTION_SOUTH_LOGOUT = "com.teldafen.mobile.magnet.action.SOUTH_LOGOUT"

    const val PERMISSION_AUTH_NORTH = "com.teldafen.mobile.magnet.permission.AUTH_NORTH"
    const val PERMISSION_AUTH_SOUTH = "com.teldafen.mobile.magnet.permission.AUTH_SOUTH"
}
