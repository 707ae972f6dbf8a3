package com.teldafen.mobile.vivoanchor.fan.core

/**
 * 主播粉丝团 core
 */
interface IAnchorFansClubCore
