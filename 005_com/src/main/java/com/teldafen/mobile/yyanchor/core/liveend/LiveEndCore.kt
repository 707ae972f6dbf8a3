package com.teldafen.mobile.yyanchor.core.liveend

/**
 * 开播结束 core
 */
interface LiveEndCore
