/*
 * Implements the login, online-info and LoginRepository2 interfaces. Each call is forwarded to one
 * of two injected repositories: login calls go to loginRepo, and online lookups go to onlineRepo.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.repo.LoginRepository
import com.teldafen.mobile.magnet.core.repo.LoginRepository2
import com.teldafen.mobile.magnet.core.repo.OnlineInfoRepository

class DelegatingLoginRepo(
        private val loginRepo : LoginRepository,
        private val onlineRepo : OnlineInfoRepository
) : LoginRepository, OnlineInfoRepository, LoginRepository2 {
    override fun creditLogin(uid: Long, token: String?) = loginRepo.creditLogin(uid, token)

    override fun accountLogin(account: String, credit: String) = loginRepo.accountLogin(account, credit)

    override fun thirdPartyLogin(token: String?, snsId: String, nickname: String, imgUrl: String, accessToken: String, refreshToken: String)
      = loginRepo.thirdPartyLogin(token, snsId, nickname, imgUrl, accessToken, refreshToken)

    /**
     * Logout also goes to loginRepo.
     */
    override fun logout() = loginRepo.logout()

    /**
     * This is the only call routed to onlineRepo.
     */
    override fun fetchOnlineInfo(uid: Long) = onlineRepo.fetchOnlineInfo(uid)
}
