package com.teldafen.mobile.magnet.core.login

const val MAGNET_SP_NAME = "MAGNET"

const val MAGNET_UID = "MAGNET_UID"
const val MAGNET_CREDIT = "MAGNET_CREDIT"
const val MAGNET_APPID = "MAGNET_APP_ID"
const val MAGNET_APPKEY = "MAGNET_APP_KEY"
//第三方登录信息
const val MAGNET_THIRD_PARTY = "MAGNET_THIRD_PARTY"
//package
const val MAGNET_PACKAGE = "MAGNET_PACKAGE"


//第三方登录字段的键
const val MAGNET_OPENID = "magnet_a"
/**
 * Each third-party field key must stay distinct and unchanged, because a value written under one
 * key is not found under another.
 */
const val MAGNET_REFRESH_TOKEN = "magnet_e"
const val MAGNET_ACCESS_TOKEN = "magnet_c"
const val MAGNET_EXPIRE_TIME = "magnet_d"
const val MAGNET_NICK = "magnet_b"
const val MAGNET_AVATAR = "magnet_f"


/**
 * 南北向登录通信的action
 */
const val SOUTH_READY_ACTION = "com.teldafen.mobile.magnet.action.SOUTH_READY"
/**
 * Sender and receiver must use identical action strings, or broadcasts are not delivered.
 */
const val NORTH_AUTH_ACTION = "com.teldafen.mobile.magnet.action.NORTH"
const val SOUTH_PREPARE_LOGIN_ACTION = "com.teldafen.mobile.magnet.action.SOUTH_PREPARE_LOGIN"
const val NORTH_READY_ACTION = "com.teldafen.mobile.magnet.action.NORTH_READY"
const val SOUTH_LOGIN_ACTION = "com.teldafen.mobile.magnet.action.SOUTH_LOGIN"
const val SOUTH_LOGOUT_ACTION = "com.teldafen.mobile.magnet.action.SOUTH_LOGOUT"

/**
 * These permission names must match what both sides declare. NORTH_PERMISSION guards the north's
 * broadcasts and SOUTH_PERMISSION the south's, on the sending and on the receiving side.
 */
const val NORTH_PERMISSION = "com.teldafen.mobile.magnet.permission.AUTH_NORTH"
const val SOUTH_PERMISSION = "com.teldafen.mobile.magnet.permission.AUTH_SOUTH"
