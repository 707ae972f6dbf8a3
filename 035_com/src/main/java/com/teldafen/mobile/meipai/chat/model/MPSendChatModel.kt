/*
 * Public chat send module for the MeiPai channel. It records the chat-open click and requires
 * login before sending. It builds a send presenter once and reuses it for every later send. It
 * also loads chat guide phrases, filtered by gender through matchGender.
 */
package com.teldafen.mobile.meipai.chat.model

import android.content.Context
import android.support.v4.app.Fragment

import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.chat.presenter.MeiPaiSendChatPresenter
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.publicchat.uiv2.SendPublicChatHiidoStatic
import com.yy.mobile.ui.publicchat.uiv2.SendPublicChatViewModule
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class MPSendChatModel : SendPublicChatViewModule() {

  private var sendPresenter: MeiPaiSendChatPresenter? = null

  override fun onShowChatComponent(parentFragment: Fragment) {
    MPAudienceLiveStatistic.clickPublicChat()
    super.onShowChatComponent(parentFragment)
  }

  /**
   * When the user is not logged in, shows the login dialog and returns false, so onSendMessage
   * stops before recording a successful send.
   */
  protected fun isPassCheck(context: Context): Boolean {
    if (!LoginUtil.isLogined()) {
      LoginUtil.showLoginDialog(context)
      return false
    }
    return true
  }

  fun onSendMessage(context: Context, message: String): Unit {
    SendPublicChatHiidoStatic.onTipsClicked()
    if (isPassCheck(context)) {
      SendPublicChatHiidoStatic.onTipsSendSuc()
      // The presenter is created on the first send and cached, so later sends reuse it.
      val p = sendPresenter ?: context.let {
        val mppresenter = MeiPaiSendChatPresenter(it)
        sendPresenter = mppresenter
        mppresenter
      }
      p.sendChatMessage(message, MPSendChatModelOnSendMessageClosure(context))
      startLoopMessage()
    }
  }

  protected override fun requestConfig(anchorUid: Long): Single<List<String>> {
    // The uid comes from the channel link core's current anchor, not from anchorUid. The result is
    // observed on the main thread.
    return ICoreManagerBase.getChannelLinkCore().currentAnchorUid
        .flatMap(MPSendChatModelRequestConfigClosure(this))
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * @param gender yy性别
   * @param dictionaryCode 美拍性别
   */
  internal fun matchGender(gender: Gender, dictionaryCode: Int): Boolean {
    // Female matches code 0 and Male matches code 1. Any other pair gives false; for example, Male
    // with 0 returns false.
    when (gender) {
      Gender.Female -> {
        if (dictionaryCode == 0) {
          return true
        }
      }
      Gender.Male -> {
        if (dictionaryCode == 1) {
          return true
        }
      }
      else -> {
      }
    }
    return false
  }

  internal fun getUserGender(uid: Long): Single<Gender> {
    return MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid).map(MPSendChatModelGetUserGenderClosure)
  }

}
