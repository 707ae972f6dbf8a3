package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.repo.LoginRepository
import com.teldafen.mobile.magnet.core.repo.MagnetRepository
import com.teldafen.mobile.magnet.core.repo.OnLineInfoRepository

/**
 * All LoginRepository and OnLineInfoRepository calls are delegated to the two given instances;
 * this class adds no logic.
 */
class MagnetRepositoryImpl constructor(
    private val loginRepo: LoginRepository,
    private val onLineInfoRepo: OnLineInfoRepository
) : MagnetRepository, LoginRepository by loginRepo, OnLineInfoRepository by onLineInfoRepo
