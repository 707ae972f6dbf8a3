package com.teldafen.mobile.magnet.core.repo

/**
 * 合并LoginRepository和OnLineInfoRepository
 */
interface MagnetRepository : LoginRepository, OnLineInfoRepository
