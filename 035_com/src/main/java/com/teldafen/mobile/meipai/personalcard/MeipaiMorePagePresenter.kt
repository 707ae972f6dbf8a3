/*
 * Presenter for the personal card's "more" sheet. onCreate copies the target uid, anchor flag and
 * viewer type from the view's arguments; getDataSet turns them, together with the live channel and
 * blacklist state, into labelled items whose clicks open dialogs on the view. The action methods
 * apply the chosen operation to uid through the channel or blacklist core and show a toast.
 */
package com.teldafen.mobile.meipai.personalcard

import android.os.Bundle

import com.teldafen.mobile.meipai.blacklist.MeipaiBlackListCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yymobile.core.ICoreManagerBase

/**
 * 个人卡片的"更多"：按查看者身份列出操作(禁言/解除禁言、取消管理员、拉黑)，确认后执行
 */
class MeipaiMorePagePresenter : MvpPresenter<MeipaiMorePageComponent>() {

    /**
     * Defaults used when the arguments are missing: uid 0, not an anchor, viewer type USER.
     */
    private var uid = 0L
    private var isAnchor = false
    private var fromWhoType = MeipaiPersonalCardBuilder.FromWhoType.USER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle getters give 0 or false for absent keys; the viewer type is replaced only when
        // the stored value casts to FromWhoType, otherwise USER remains.
        view?.arguments?.let {
            uid = it.getLong("PERSONAL_CARD_UID")
            isAnchor = it.getBoolean("PERSONAL_CARD_IS_ANCHOR")
            (it.getSerializable("PERSONAL_CARD_FROM_WHO_TYPE") as? MeipaiPersonalCardBuilder.FromWhoType)
                ?.let { type -> fromWhoType = type }
        }
    }

    /**
     * Rebuilds the list on each call in a fixed order: moderation items, block, cancel. Example:
     * viewer type ANCHOR, isAnchor false, target muted and an admin, not blacklisted gives Unmute,
     * Remove admin, Block, Cancel; viewer type USER gives only Block and Cancel.
     */
    fun getDataSet(): List<MeipaiMorePageAdapter.MoreItemClick> {
        val channel = ICoreManagerBase.getChannelLinkCore()
        val items = mutableListOf<MeipaiMorePageAdapter.MoreItemClick>()
        // 主播和房管可以管理观众的发言，主播还可以撤掉房管
        if (!isAnchor && fromWhoType != MeipaiPersonalCardBuilder.FromWhoType.USER) {
            // Which of the pair is offered depends on the channel's text-disabled state for uid
            // when the list is built.
            if (channel.isUserTextDisabled(uid)) {
                items.add(MeipaiMorePageAdapter.MoreItemClick("解除禁言") { view?.showRestoreTalkDialog() })
            } else {
                items.add(MeipaiMorePageAdapter.MoreItemClick("禁言") { view?.showBanTalkDialog() })
            }
            // Only a viewer of type ANCHOR may remove an admin, and only while uid is one.
            if (fromWhoType == MeipaiPersonalCardBuilder.FromWhoType.ANCHOR && channel.isChannelAdmin(uid)) {
                items.add(MeipaiMorePageAdapter.MoreItemClick("取消管理员") { view?.showCancelAdmin() })
            }
        }
        // Block is hidden once uid is blacklisted; this sheet offers no unblock item.
        if (!MeipaiBlackListCore.isInBlackList(uid)) {
            items.add(MeipaiMorePageAdapter.MoreItemClick("拉黑") { view?.showBlackListDialog() })
        }
        // Cancel is always last and only dismisses the sheet.
        items.add(MeipaiMorePageAdapter.MoreItemClick("取消") { view?.dismiss() })
        return items
    }

    fun intoBlackList() {
        // Like the other actions, the toast is shown right after the call without waiting for a
        // result.
        MeipaiBlackListCore.intoBlackList(uid)
        SingleToastUtil.showToast("已拉黑")
    }

    fun banTalk() {
        // true disables text for uid; restoreTalk passes false to undo it.
        ICoreManagerBase.getChannelLinkCore().disableUserText(uid, true)
        SingleToastUtil.showToast("已禁言")
    }

    fun restoreTalk() {
        ICoreManagerBase.getChannelLinkCore().disableUserText(uid, false)
        SingleToastUtil.showToast("已解除禁言")
    }

    fun removeAdmin() {
        ICoreManagerBase.getChannelLinkCore().removeChannelAdmin(uid)
        SingleToastUtil.showToast("已取消管理员")
    }
}
