package com.teldafen.mobile.magnet.core.repo

/**
 * 合并LoginRepository、OnLineInfoRepository和VerifyRepository
 */
interface MagnetRepository : LoginRepository, OnLineInfoRepository, VerifyRepository
