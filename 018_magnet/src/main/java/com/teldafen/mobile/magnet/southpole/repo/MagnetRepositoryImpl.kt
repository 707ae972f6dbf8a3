package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.repo.LoginRepository
import com.teldafen.mobile.magnet.core.repo.MagnetRepository
import com.teldafen.mobile.magnet.core.repo.OnLineInfoRepository
import com.teldafen.mobile.magnet.core.repo.VerifyRepository

/**
 * All LoginRepository, OnLineInfoRepository and VerifyRepository calls are delegated to the three
 * given instances; this class adds no logic.
 */
class MagnetRepositoryImpl constructor(
    private val loginRepo: LoginRepository,
    private val onLineInfoRepo: OnLineInfoRepository,
    private val verifyRepo: VerifyRepository
) : MagnetRepository, LoginRepository by loginRepo, OnLineInfoRepository by onLineInfoRepo,
    VerifyRepository by verifyRepo
