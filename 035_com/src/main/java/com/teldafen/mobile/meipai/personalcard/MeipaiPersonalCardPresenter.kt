/*
 * Presenter behind IPersonalCardView. onCreate reads uid, anchor flag, viewer type and source area
 * from the fragment's arguments; the request methods use that uid with MeiPaiUserInfoCore and
 * MeipaiSubscribeCore, switch results to the main thread and update the view. isSubscribe is the
 * shared follow state: set from loaded card data and flipped by subscribeOperation only after a
 * successful request. Subscriptions kept in disposables are cleared in onDestroy.
 */
package com.teldafen.mobile.meipai.personalcard

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment

import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.teldafen.mobile.meipai.fansclub.event.FansClubBasicInfoEvent
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 个人卡片：读取卡片参数，请求卡片资料，关注/取消关注，进入个人主页，等级与粉丝团数据
 */
class MeipaiPersonalCardPresenter : MvpPresenter<IPersonalCardView>() {

    companion object {
        private const val TAG = "MeipaiPersonalCardPresenter"
    }

    /**
     * Read-only from outside; set in onCreate, with defaults uid 0, not anchor, USER and
     * NORMAL_USER when absent.
     */
    var uid = 0L
        private set
    var isAnchor = false
        private set
    var fromWhoType = MeipaiPersonalCardBuilder.FromWhoType.USER
        private set
    var fromWhereArea = MeipaiPersonalCardBuilder.FromWhereArea.NORMAL_USER
        private set
    /**
     * Follow state that tells subscribeOperation which way to go; true only after card data
     * reports subscribeStatus 1 or a follow succeeds.
     */
    var isSubscribe = false
        private set

    /** 等级勋章显示在名字旁，活动勋章排在卡片底部 */
    val levelMedalIds = 1..99
    /**
     * Starts where levelMedalIds ends, so any id of 100 or more is a bottom medal; ids below 1
     * fall in neither range.
     */
    val bottomMedalIds = 100..Int.MAX_VALUE

    /**
     * Holds the card-data and follow requests so onDestroy can drop their callbacks.
     */
    private val disposables = CompositeDisposable()

    /** 已缓存的基本资料，卡片资料到达前先显示 */
    val basicInfoFromCache: MPBasicUserInfo?
        get() = MeiPaiUserInfoCore.getMPBasicUserInfoFromCache(uid)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (view as? Fragment)?.arguments?.let {
            uid = it.getLong(MeipaiPersonalCardComponent.PERSONAL_CARD_UID)
            isAnchor = it.getBoolean(MeipaiPersonalCardComponent.PERSONAL_CARD_IS_ANCHOR)
            (it.getSerializable(MeipaiPersonalCardComponent.PERSONAL_CARD_FROM_WHO_TYPE) as? MeipaiPersonalCardBuilder.FromWhoType)
                ?.let { type -> fromWhoType = type }
            (it.getSerializable(MeipaiPersonalCardComponent.PERSONAL_CARD_FROM_WHERE_AREA) as? MeipaiPersonalCardBuilder.FromWhereArea)
                ?.let { area -> fromWhereArea = area }
        }
    }

    /**
     * Uses the uid passed in, which may differ from the stored uid field.
     */
    fun requestUserData(uid: Long) {
        disposables.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Any subscribeStatus other than 1 counts as not following.
                isSubscribe = it.subscribeStatus == 1
                view?.dataArrive(it)
            }, RxUtils.errorConsumer(TAG)))
    }

    /**
     * 已关注则取消关注，否则关注；成功后更新按钮与缓存
     */
    fun subscribeOperation() {
        // The direction is decided from the state at click time; e.g. isSubscribe false sends
        // subscribe(uid) and on success sets it true, writes 1 to the cache and refreshes the
        // button.
        val follow = !isSubscribe
        val request = if (follow) MeipaiSubscribeCore.subscribe(uid) else MeipaiSubscribeCore.unSubscribe(uid)
        disposables.add(request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ok ->
                if (ok) {
                    isSubscribe = follow
                    MeiPaiUserInfoCore.updateSubscribeStatusInCache(uid, if (follow) 1 else 0)
                    view?.updateSubscribeBtn(isSubscribe)
                } else {
                    // A false result leaves state and cache unchanged and only toasts which
                    // direction failed; errors go to the log consumer.
                    SingleToastUtil.showToast(if (follow) "关注失败" else "取消关注失败")
                }
            }, RxUtils.errorConsumer(TAG)))
    }

    @SuppressLint("CheckResult")
    fun toPersonalPage(act: Activity) {
        // Without a registered YY2MPEnterPersonalPageAction the jump is skipped and only logged.
        val action = ApiBridge.getApi(YY2MPEnterPersonalPageAction::class.java)
        if (action == null) {
            MLog.error(TAG, "toPersonalPage: no YY2MPEnterPersonalPageAction")
            return
        }
        // The card uid is first resolved to an mpuid, which goes into the bundle as a string under
        // YY_USER_ID.
        MeiPaiUserInfoCore.requestMPUid(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val bundle = Bundle()
                bundle.putString(YY2MPEnterPersonalPageAction.YY_USER_ID, it.mpuid.toString())
                action.enterPersonalPageAction(act, bundle)
            }, MeipaiPersonalCardPresenterToPersonalPageInnerClosure2)
    }

    fun onFanclubBasicInfoRecevier(): Observable<FansClubBasicInfoEvent> {
        // Each subscriber runs the closure anew, with this presenter passed in.
        return Observable.create(MeipaiPersonalCardPresenterOnFanclubBasicInfoRecevierClosure(this))
    }

    /**
     * 卡片的等级块：主播显示主播等级，其他人显示用户等级
     */
    fun createLevelBlockDataV2(): Observable<MutableList<MeipaiPersonalCardLevelAdapter.LevelBlockData>> {
        // Fetches card info for the stored uid and maps it to level blocks.
        return MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid)
            .map {
                val blocks = mutableListOf<MeipaiPersonalCardLevelAdapter.LevelBlockData>()
                // Example: an anchor with anchorLevel 12 and userLevel 5 gets two blocks, Lv12
                // then Lv5; a non-anchor with userLevel 0 gets an empty list.
                if (isAnchor && it.anchorLevel > 0) {
                    blocks.add(MeipaiPersonalCardLevelAdapter.LevelBlockData(it.anchorLevelIcon, "主播等级",
                        "Lv${it.anchorLevel}", MeipaiPersonalCardLevelAdapter.GeneralType))
                }
                if (it.userLevel > 0) {
                    blocks.add(MeipaiPersonalCardLevelAdapter.LevelBlockData(it.userLevelIcon, "用户等级",
                        "Lv${it.userLevel}", MeipaiPersonalCardLevelAdapter.GeneralType))
                }
                blocks
            }
            .toObservable()
    }

    override fun onDestroy() {
        // clear disposes the pending requests but leaves the container usable for later additions.
        disposables.clear()
        super.onDestroy()
    }
}
